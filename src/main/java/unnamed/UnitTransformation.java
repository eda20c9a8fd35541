/*
 * Glide transcoder for matching source and target types; IDENTITY is one shared instance for every
 * type, which works because the class holds no state.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * {@link ResourceTranscoder} that does not perform any work.
 */
public class UnitTransformation<Z> implements ResourceTranscoder<Z, Z> {
    public static final UnitTransformation<?> IDENTITY = new UnitTransformation<>();

    @Override
    @Nullable
    public Resource<Z> transcode(@NonNull Resource<Z> resource, @NonNull Options options) {
        return resource;
    }
}
