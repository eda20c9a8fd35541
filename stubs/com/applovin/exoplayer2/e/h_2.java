// Stand-in for the ExoPlayer copy inside the AppLovin SDK (its obfuscated Extractor): reads one
// container format. No extractor is written here: the app plays no media through the SDK.
package com.applovin.exoplayer2.e;

public interface h_2 {
}
