package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * {@link ResourceTransformer} that does not perform any work.
 */
public class UnitTransformation<Z> implements ResourceTransformer<Z, Z> {
    /**
     * The class holds no state, so one shared instance can serve every resource type.
     */
    public static final UnitTransformation<?> IDENTITY = new UnitTransformation<>();

    @Override
    @Nullable
    public Resource<Z> transform(@NonNull Resource<Z> resource, @NonNull Options options) {
        return resource;
    }
}
