// Stand-in for the ExoPlayer copy inside the AppLovin SDK (its obfuscated DRM session event
// listener), not served apart from the SDK.
package com.applovin.exoplayer2.d;

public interface g {
}
