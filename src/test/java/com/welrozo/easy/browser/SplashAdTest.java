/*
 * Robolectric tests of the splash screen's interstitial ad. One test checks the path where no ad
 * loads, and the other the path where an ad is on screen. In the first, the failed load is logged
 * and the browser opens anyway. In the second, the ad manager's shared backupAd is driven by hand
 * through its displayed and hidden callbacks, and the splash must wait for the hide before moving
 * on.
 */
package com.welrozo.easy.browser;

import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.InterstitialAdManager;
import unnamed.SplashFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /**
     * InterstitialAdManager.backupAd and SplashFlow.adShowing are static, so they outlive a single
     * test; clearing them here means neither test sees an ad or a showing flag left by the other.
     */
    @Before
    public void setUp() {
        InterstitialAdManager.backupAd = null;
        SplashFlow.adShowing = false;
    }

    @Test
    public void theSplashAdEndsInNoFillAndTheBrowserFollows() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five seconds of main-looper time is the span the test allows for the ad load to end and
        // the splash to hand over.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // No ad fills, which the test detects only through the "Analytics" log tag: some entry
        // must begin with the load-failure line for the appOpen placement.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(item -> item.msg.startsWith("AD_LoadFail_Interstitial placement=appOpen")));
        assertEquals(BrowserActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdOnScreenHoldsTheSplashUntilItCloses() {
        // Frames of the splash animation would move the clock on by themselves.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The test relies on setup() having created backupAd; calling onAdDisplayed on it puts the
        // flow in the ad-on-screen state without any real ad.
        InterstitialAdManager.backupAd.onAdDisplayed(null);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // With an ad reported as displayed, the same five seconds that launch the browser in the
        // other test must start nothing and leave the splash open.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // No looper idling follows, so closing the ad must start the browser from within
        // onAdHidden and also clear SplashFlow.adShowing.
        InterstitialAdManager.backupAd.onAdHidden(null);
        assertEquals(BrowserActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SplashFlow.adShowing);
    }
}
