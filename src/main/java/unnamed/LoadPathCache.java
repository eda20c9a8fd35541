/*
 * Pairs an atomic reference to one MultiClassKey with an ArrayMap from MultiClassKey to lists of
 * classes; it has no behaviour of its own.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import com.bumptech.glide.util.MultiClassKey;

public class LoadPathCache {
    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> loadPathsByKey = new ArrayMap<MultiClassKey, List<Class<?>>>();
}
