/*
 * Drives the boost flow and its entry points under Robolectric. A single cached process of another
 * package is registered with the shadow ActivityManager. An activity launched from a plain host
 * activity is rebuilt from the intent it started, and the main looper is then advanced so the
 * timed steps finish before the result screen is read. The helpers text and clicked read a
 * TextView and turn one click into the next started intent, so each shortcut check is a single
 * comparison of an extra, an action or a component class name.
 */
package com.norlatec;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.melvolor.AppManagerActivity;
import com.melvolor.ImageCleanerActivity;
import com.melvolor.VideoCleanerActivity;
import com.sc.LSCA;
import com.tools.videodownloader.DownloadFileActivity;
import com.welrozo.easy.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The clean page: the boost plays its animation, stops the other apps' background processes and
 * shows its result, whose shortcuts open the other tools.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanPageTest {

    /**
     * Casts the found view to TextView, so the id must name a TextView or a subclass. An id
     * missing from the layout makes findViewById return null, and the getText call then throws
     * NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view, then takes the next intent from the shadow's started-activity queue, which
     * returns null if the click started nothing. Each call consumes one queued intent, so clicks
     * must be checked in the order they were made.
     */
    static Intent clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void boostShowsItsResultWhoseShortcutsOpenTheOtherTools() {
        Application app = RuntimeEnvironment.getApplication();
        // This process is the only one the shadow reports. Its package is therefore the one
        // getBackgroundPackage must show after the looper runs.
        ActivityManager.RunningAppProcessInfo notes = new ActivityManager.RunningAppProcessInfo("com.example.notes", 42, new String[]{"com.example.notes"});
        notes.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(notes));

        // The bare Activity only calls startWithDefaults. Its queued intent is passed to
        // buildActivity so that the built page sees the same extras.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CA.startWithDefaults(home);
        CA page = Robolectric.buildActivity(CA.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The animation view must already be visible right after setup, before any looper time has
        // passed.
        assertEquals(View.VISIBLE, page.findViewById(R.id.cleaningAnimationView).getVisibility());
        // Runs five seconds of delayed main-thread work, so the result texts and the
        // background-process call exist before the checks that follow.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("com.example.notes", shadowOf(manager).getBackgroundPackage());
        assertEquals(app.getString(R.string.clean_result_title), text(page, R.id.contentTitleText));
        assertEquals(app.getString(R.string.memory_optimized), text(page, R.id.contentSummaryText));
        // The booster shortcut is hidden on the result, so only the other shortcuts are clicked
        // below.
        assertEquals(View.GONE, page.findViewById(R.id.toolsBooster).getVisibility());

        assertEquals(16, clicked(page, R.id.toolsBatterySave).getIntExtra("k1_1", 0));
        // The history intent is kept so that a second page can be built from it at the end of the
        // test.
        Intent history = clicked(page, R.id.toolsHistory);
        assertEquals(34, history.getIntExtra("k1_1", 0));
        // The image tool first asks for permissions, so the started intent carries the platform
        // permission-request action rather than a component.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", clicked(page, R.id.toolsImage).getAction());
        // The requested permissions are granted in the shadow and the result is replayed with
        // request code 111 and two grants. This assumes exactly two permissions were asked; only
        // after the replay does ImageCleanerActivity start.
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        page.onRequestPermissionsResult(111, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(ImageCleanerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(VideoCleanerActivity.class.getName(), clicked(page, R.id.toolsVideo).getComponent().getClassName());
        assertEquals(AppManagerActivity.class.getName(), clicked(page, R.id.toolsAppManager).getComponent().getClassName());

        // Built from the intent whose k1_1 is 34, this page must end on the history_clean_result
        // summary instead of memory_optimized.
        CA historyPage = Robolectric.buildActivity(CA.class, history).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.history_clean_result), text(historyPage, R.id.contentSummaryText));
    }

    @Test
    public void chargerPopUpShowsItsTextAndItsActionBoosts() {
        Application app = RuntimeEnvironment.getApplication();
        // The ID_FUNC extra of 3008 selects which text the pop-up shows; text04 must read on2m.
        BBA popUp = Robolectric.buildActivity(BBA.class, new Intent(app, BBA.class).putExtra("ID_FUNC", 3008)).setup().get();
        assertEquals(app.getString(R.string.on2m), text(popUp, R.id.text04));
        // The lock_easy action must both start the page with k1_1 set to 1 and finish the pop-up.
        Intent boost = clicked(popUp, R.id.lock_easy);
        assertEquals(CA.class.getName(), boost.getComponent().getClassName());
        assertEquals(1, boost.getIntExtra("k1_1", 0));
        assertTrue(popUp.isFinishing());
    }

    @Test
    public void afterUninstallPopUpOffersABoost() {
        // Built with no extras, the pop-up must show iv25, and its text02 action starts an intent
        // with k1_1 set to 1.
        SAIA popUp = Robolectric.buildActivity(SAIA.class).setup().get();
        assertEquals(popUp.getString(R.string.iv25), text(popUp, R.id.texture));
        assertEquals(1, clicked(popUp, R.id.text02).getIntExtra("k1_1", 0));
        assertTrue(popUp.isFinishing());
    }

    @Test
    public void shortcutsOpenTheBoostAndTheDownloads() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent's data is a bare number parsed as a Uri. A value of 3 starts an intent with
        // k1_1 set to 1 and finishes the activity; a value of 4 opens DownloadFileActivity
        // instead.
        LSCA boost = Robolectric.buildActivity(LSCA.class, new Intent(app, LSCA.class).setData(Uri.parse("3"))).setup().get();
        assertEquals(1, shadowOf(boost).getNextStartedActivity().getIntExtra("k1_1", 0));
        assertTrue(boost.isFinishing());
        LSCA downloads = Robolectric.buildActivity(LSCA.class, new Intent(app, LSCA.class).setData(Uri.parse("4"))).setup().get();
        assertEquals(DownloadFileActivity.class.getName(), shadowOf(downloads).getNextStartedActivity().getComponent().getClassName());
    }
}
