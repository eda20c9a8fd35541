// Stand-in for the IAB Open Measurement SDK's publisher of one ad session's state (the OMID build
// bundled by an ad SDK, not served): it keeps the last time the app became active, which the real
// one hands to the ad's measurement script.
package com.iab.omid.library.mmadbridge.publisher;

import java.util.Date;

public class AdSessionStatePublisher {
    public Date lastActivity;

    public void d(Date lastActivity) {
        this.lastActivity = lastActivity;
    }
}
