/*
 * Supplies a map of request headers. DEFAULT returns the headers of a LazyHeaders built from a
 * builder with nothing added.
 */
package unnamed;

import java.util.Map;
import com.bumptech.glide.load.model.LazyHeaders;

public interface HeadersProvider {
    public static final HeadersProvider DEFAULT = createDefault();

    static HeadersProvider createDefault() {
        LazyHeaders headers = new LazyHeaders.Builder().build();
        // The method reference calls getHeaders on that one LazyHeaders instance each time.
        return headers::getHeaders;
    }

    Map<String, String> getHeaders();
}
