// Stand-in for Unity Ads' installation-id store type (com.unity3d.ads:unity-ads, not served): the
// two members its copy in this app implements, reading and writing the id.
package com.unity3d.services.identifiers.installationid;

public interface a {
    String a();

    void a(String id);
}
