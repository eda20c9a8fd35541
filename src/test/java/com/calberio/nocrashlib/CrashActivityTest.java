/*
 * Calls the default uncaught-exception handler directly and checks that it starts CrashActivity.
 * It then builds that activity from the same intent, checks the error text it shows, and checks
 * that its restart button starts SplashActivity.
 */
package com.calberio.nocrashlib;

import android.content.Intent;
import android.widget.TextView;

import com.welrozo.easy.browser.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {

    @Test
    public void anUncaughtErrorOpensTheCrashScreenWhoseRestartStartsTheApp() {
        // The app must have installed a default handler by this point, or this call throws.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());

        CrashActivity screen = Robolectric.buildActivity(CrashActivity.class, crash).setup().get();
        // Matching without the package prefix accepts the shown text whether it names the class in
        // full or by its simple name.
        assertTrue(((TextView) screen.findViewById(R.id.tv_error)).getText().toString().contains("IllegalStateException: boom"));
        screen.findViewById(R.id.restart_btn).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
