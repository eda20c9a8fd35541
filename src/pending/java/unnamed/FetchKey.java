package unnamed;

/**
 * Holds a fetcher together with the data it loads and the load options. All three are fixed at
 * construction.
 */
public class FetchKey<DataType> implements CacheStore.Keyed {
    public final DataFetcher<DataType> fetcher;
    public final DataType data;
    public final Options options;

    public FetchKey(DataFetcher<DataType> fetcher, DataType data, Options options) {
        this.fetcher = fetcher;
        this.data = data;
        this.options = options;
    }
}
