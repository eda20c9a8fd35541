// Stand-in for the ExoPlayer copy inside the AppLovin SDK (its obfuscated DataSource), not served
// apart from the SDK.
package com.applovin.exoplayer2.k;

public interface i {
}
