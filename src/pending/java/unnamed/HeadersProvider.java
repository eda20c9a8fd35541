package unnamed;

import java.util.Map;

public interface HeadersProvider {
    /**
     * DEFAULT is built once from a fresh builder and holds only that builder's initial headers.
     */
    public static final HeadersProvider DEFAULT = createDefault();

    static HeadersProvider createDefault() {
        PrecomputedHeaders.Builder builder = new PrecomputedHeaders.Builder();
        return new PrecomputedHeaders(builder.headers);
    }

    Map<String, String> getHeaders();
}
