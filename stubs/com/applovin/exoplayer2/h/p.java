// Stand-in for the ExoPlayer copy inside the AppLovin SDK (its obfuscated MediaSource, with a =
// the id of one media period), not served apart from the SDK.
package com.applovin.exoplayer2.h;

public interface p {
    final class a {
    }
}
