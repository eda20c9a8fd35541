package unnamed;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    public final AtomicReference<LoadPathKey> keyRef = new AtomicReference<>();
    public final ArrayMap<LoadPathKey, List<Class<?>>> loadPathsByKey = new ArrayMap<LoadPathKey, List<Class<?>>>();
}
