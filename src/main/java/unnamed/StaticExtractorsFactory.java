/*
 * A singleton extractor factory. createExtractors returns the result of the static method
 * com.applovin.exoplayer2.e.b.b.b(), and the method taking a Uri and a header map calls interface
 * l's own default method.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l;

import java.util.List;
import java.util.Map;

public final class StaticExtractorsFactory implements l {
    public static final StaticExtractorsFactory INSTANCE = new StaticExtractorsFactory();

    /**
     * The private constructor leaves INSTANCE as the way to get one of these.
     */
    private StaticExtractorsFactory() {

    }

    @Override
    public h_2[] a(Uri uri, Map<String, List<String>> map) {
        return l.super.a(uri, map);
    }

    @Override
    public final h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.b.b.b();
    }
}
