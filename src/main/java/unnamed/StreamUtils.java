package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Final class whose only member is a static helper.
 */
public final class StreamUtils {

    // Does nothing with the given closeable.
    public static void closeQuietly(final Closeable closeable) throws IOException {
    }
}
