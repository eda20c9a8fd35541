package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;
import java.io.File;

/**
 * Holds a fetcher together with the data it loads and the load options. All three are fixed at
 * construction.
 */
public class FetchKey<DataType> implements DiskCache.Writer {
    public final Encoder<DataType> fetcher;
    public final DataType data;
    public final Options options;

    public FetchKey(Encoder<DataType> fetcher, DataType data, Options options) {
        this.fetcher = fetcher;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(File file) {
        return fetcher.encode(data, file, options);
    }
}
