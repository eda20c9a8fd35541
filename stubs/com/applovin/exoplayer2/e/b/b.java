// Stand-in for the ExoPlayer copy inside the AppLovin SDK: its obfuscated factory of the default
// extractors. The stand-in has no container extractor, so it makes none.
package com.applovin.exoplayer2.e.b;

import com.applovin.exoplayer2.e.h_2;

public class b {
    public static h_2[] b() {
        return new h_2[0];
    }
}
