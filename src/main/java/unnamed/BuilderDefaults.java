/*
 * Static helper that returns the result of calling c() on the given builder.
 */
package unnamed;

import com.applovin.exoplayer2.k.t;

public final class BuilderDefaults {
    public static com.applovin.exoplayer2.k.i $default$a(t.b builder) {
        return builder.c();
    }
}
