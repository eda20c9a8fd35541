// Stand-in for the ExoPlayer copy inside the AppLovin SDK (its obfuscated ExtractorsFactory, not
// served apart from the SDK, which the app's stand-in replaces): makes the extractors for a media.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface l {
    h_2[] createExtractors();

    /**
     * The extractors for one media, by its URI and response headers: the same ones by default.
     */
    default h_2[] a(Uri uri, Map<String, List<String>> responseHeaders) {
        return createExtractors();
    }
}
