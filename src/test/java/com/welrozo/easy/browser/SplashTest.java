/*
 * Robolectric test of the app's entry point. It checks that the launcher intent opens the splash
 * activity, that the splash shows its Lottie animation, and that after five seconds of main-looper
 * time the splash starts the browser and finishes itself.
 */
package com.welrozo.easy.browser;

import android.content.Context;
import android.content.Intent;

import com.airbnb.lottie.LottieAnimationView;
import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherShowsTheSplashThenTheBrowser() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the merged manifest, so the assertion that follows
        // checks that SplashActivity holds the launcher entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // The splash is built with the real launch intent rather than a bare one, so it runs as it
        // would from the home screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        LottieAnimationView animation = splash.findViewById(R.id.lottie_animation_view);
        assertEquals(android.view.View.VISIBLE, animation.getVisibility());

        // Five seconds of looper time lets the splash's delayed work run; the browser must be the
        // next started activity, and the splash must be finishing rather than left behind it.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(BrowserActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
