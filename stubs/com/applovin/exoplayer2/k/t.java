// Stand-in for the ExoPlayer copy inside the AppLovin SDK (its obfuscated HttpDataSource, with b =
// its factory and c() = createDataSource()), not served apart from the SDK.
package com.applovin.exoplayer2.k;

public interface t {
    interface b {
        i c();
    }
}
