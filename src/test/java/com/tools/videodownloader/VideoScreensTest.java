/*
 * Covers the downloader's screens and how they meet the browser: the launcher entries, the welcome
 * screen, the guide, the home page's sites and videos, the history page and the settings sheet.
 * The welcome screen fetches its configs from a ConfigServer, whose base URL serve writes into the
 * default shared preferences. Several tests hand the shadow application the binder of a
 * DownloadService built in the test, so MainActivity's bind connects in-process. Timed steps are
 * driven by advancing the main looper, while results arriving from the server are awaited by
 * polling preferences or a flag with short sleeps.
 */
package com.tools.videodownloader;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;
import com.tools.videodownloader.MainActivity.Companion.MainIconSet;
import com.tools.videodownloader.utils.PopularConfigItem;
import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import configserver.ConfigServer;
import unnamed.DownloadHelper;
import unnamed.DownloaderHistoryFragment;
import unnamed.SettingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /**
     * Shared with the app under test, this object holds the URLs that serve writes and the fetched
     * configs and flags the tests check.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private HttpServer serve(File folder) throws Exception {
        // Port 0 lets the system pick a free port, and the chosen port is read back to build the
        // base URL.
        HttpServer server = ConfigServer.start(0, folder);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // commit writes synchronously rather than in the background, so a welcome screen built
        // right after reads the new URLs.
        prefs.edit().putString("downloader_config_url", base).putString("update_check_url", base + "update/?v=").commit();
        return server;
    }

    /**
     * Takes the next intent the activity started. It throws NullPointerException when nothing was
     * started, because the component is read without a check.
     */
    private static String startedActivity(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theHomeScreenShowsTheDownloaderBesideTheBrowserWhoseSplashStaysTheAppsLaunch() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        android.content.pm.PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app);
        // Two launcher entries must exist, SplashActivity and WelcomeActivity, yet the package's
        // launch intent must resolve to SplashActivity.
        assertEquals(Set.of(SplashActivity.class.getName(), WelcomeActivity.class.getName()),
                packages.queryIntentActivities(home, 0).stream().map(info -> info.activityInfo.name).collect(Collectors.toSet()));
        assertEquals(SplashActivity.class.getName(), packages.getLaunchIntentForPackage(app).getComponent().getClassName());
    }

    @Test
    public void welcomeFetchesTheConfigsAndShowsTheGuideOnlyOnce() throws Exception {
        HttpServer server = serve(new File("stubs/configserver"));
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Polls up to 200 times at 50 ms each, about ten seconds, and stops early once both
            // config keys are stored. If they never arrive, the assertions below fail.
            for (int i = 0; i < 200 && !(prefs.contains("home_page.popular_config") && prefs.contains("download_service.downloader_config_string")); i++) {
                Thread.sleep(50);
            }
            // Six seconds of looper time runs the welcome screen's timed steps, ending with the
            // progress bar at 500 and GuideActivity started.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertEquals(500, welcome.progressBar.getProgress());
            assertEquals(GuideActivity.class.getName(), startedActivity(welcome));
            assertTrue(welcome.isFinishing());
            assertTrue(prefs.getString("home_page.popular_config", "").contains("Vimeo"));
            assertTrue(prefs.getString("download_service.downloader_config_string", "").contains("forbid"));

            // A second welcome screen in the same test goes to MainActivity, so the first run must
            // leave behind state that skips the guide.
            WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertEquals(MainActivity.class.getName(), startedActivity(again));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anOutdatedVersionMustBeUpdatedFirst() throws Exception {
        File folder = Files.createTempDirectory("config").toFile();
        // Both minimum and latest are set to 2.0 in the served update file, which this test
        // expects to force an update.
        Files.write(new File(folder, "update.properties").toPath(), "minimum=2.0\nlatest=2.0\n".getBytes());
        HttpServer server = serve(folder);
        try {
            ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
            WelcomeActivity welcome = controller.get();
            // Each pass also idles the looper, so that main-thread work posted by the update check
            // can run and set forceUpdateShown.
            for (int i = 0; i < 200 && !welcome.forceUpdateShown; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            // After a pause and resume the screen must still not move on: no activity is started,
            // and the dialog remains the latest one.
            controller.pause().resume();
            assertNull(shadowOf(welcome).getNextStartedActivity());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Pressing the dialog's positive button must finish the welcome screen.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(welcome.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void guidePagesEndWithFinishWhichRestartsTheApp() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView next = guide.findViewById(R.id.next_button_text);
        assertEquals("Next", next.getText().toString());
        // Three taps, each followed by a second of looper time, change the button to Finish.
        // Finish therefore appears on the fourth page.
        for (int i = 0; i < 3; i++) {
            guide.findViewById(R.id.next_button).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals("Finish", next.getText().toString());
        guide.findViewById(R.id.next_button).performClick();
        assertTrue(guide.isFinishing());
        // The restart is started on the application, so its intent is read from the application's
        // shadow rather than the guide's.
        assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsTheServedPopularSitesItsVideosOpenInTheBrowserAndTheUrlBoxOpensTheWebPage() throws Exception {
        // The popular config is put into preferences from a file read at test time, with no server
        // running.
        prefs.edit().putString("home_page.popular_config", new String(Files.readAllBytes(new File("stubs/configserver/rec/all.json").toPath()))).commit();
        Application app = RuntimeEnvironment.getApplication();
        // The shadow returns the binder of a service created here whenever DownloadService is
        // bound.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals("Vimeo", ((TextView) main.findViewById(R.id.popular_site_name_1)).getText().toString());
        // The config fills three site slots, so the third is shown and the fourth hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.popular_site_click_area_3).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.popular_site_click_area_4).getVisibility());
        ListView videos = main.findViewById(R.id.popular_video_list);
        // Passing the first row's view back as convertView checks that a reused row is refilled
        // with item 1's title.
        View reused = videos.getAdapter().getView(0, null, videos);
        assertEquals(((PopularConfigItem) videos.getAdapter().getItem(1)).title, ((TextView) videos.getAdapter().getView(1, reused, videos).findViewById(R.id.popular_video_name)).getText().toString());
        PopularConfigItem video = (PopularConfigItem) videos.getAdapter().getItem(0);
        // Clicking the first video must start BrowserActivity with that item's url in the OPEN
        // extra.
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(video.url, open.getStringExtra("OPEN"));

        ((EditText) main.findViewById(R.id.url_address)).setText("example.com");
        // A bare host typed into the box replaces main_content with a WebFragment. Its param1
        // argument is the address with http added and a trailing slash.
        main.findViewById(R.id.goto_page_click_area).performClick();
        ShadowLooper.idleMainLooper();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(page instanceof WebFragment);
        assertEquals("http://example.com/", page.requireArguments().getString("param1"));
        controller.destroy();
    }

    @Test
    public void homeShowsTheCommonlyUsedAndBuiltInSitesAndTheTabsSwitchPages() {
        ContentValues visited = new ContentValues();
        visited.put("website", "www.example.com");
        visited.put("icon", "none.png");
        visited.put("visited_times", 2);
        // A website_icon row with visited_times 2 is seeded before the home page loads.
        DownloadHelper.getDatabaseHelper().getWritableDatabase().insert("website_icon", null, visited);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("example", ((TextView) main.findViewById(R.id.commonly_used_website_1)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.commonly_used_content).getVisibility());
        // With no popular config stored, the built-in list fills the fourth slot.
        assertEquals(View.VISIBLE, main.findViewById(R.id.popular_site_click_area_4).getVisibility());
        assertEquals("Twitter", ((TextView) main.findViewById(R.id.popular_site_name_4)).getText().toString());
        // The current icon is read from MainActivity's companion and changes with each tab switch.
        assertEquals(MainIconSet.HOME, MainActivity.Companion.getCurrentIcon());

        main.findViewById(R.id.history_tab).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof DownloaderHistoryFragment);
        assertEquals(MainIconSet.HISTORY, MainActivity.Companion.getCurrentIcon());
        // Back from the history tab must return to HomeFragment rather than close the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomeFragment);
    }

    /**
     * Inserts one history row whose url and title derive from the title argument. The date string
     * is what the history page uses to group rows.
     */
    private static void addHistory(SQLiteDatabase db, String date, String title) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("url", "https://example.com/" + title);
        values.put("title", title);
        values.put("icon", "none.png");
        db.insert("history", null, values);
    }

    @Test
    public void historyListsTheVisitedPagesByDateAndClearsThem() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        SQLiteDatabase db = DownloadHelper.getDatabaseHelper().getWritableDatabase();
        // An older row is seeded before the two visits, so the page shows a Today group and a
        // group for the older date.
        addHistory(db, "2020-01-02", "Old page");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.url_address)).setText("example.com/a");
        main.findViewById(R.id.goto_page_click_area).performClick();
        ShadowLooper.idleMainLooper();
        WebView web = main.findViewById(R.id.web_view);
        // Each load is followed by the client and chrome callbacks replayed by hand: visited
        // history, the title and a 16x16 icon.
        for (String page : new String[]{"http://example.com/a", "http://example.com/b"}) {
            web.loadUrl(page);
            shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, page, false);
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, page);
            shadowOf(web).getWebChromeClient().onReceivedIcon(web, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        }
        main.findViewById(R.id.history_tab).performClick();
        ShadowLooper.idleMainLooper();
        LinearLayout content = main.findViewById(R.id.history_content);
        // history_content alternates headers and lists. Child 0 is the Today header, child 1 holds
        // its two entries, and child 2 is the older date's header.
        assertEquals("Today", ((TextView) ((LinearLayout) content.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(2, ((ListView) content.getChildAt(1)).getAdapter().getCount());
        assertEquals("2020-01-02", ((TextView) ((LinearLayout) content.getChildAt(2)).getChildAt(0)).getText().toString());

        main.findViewById(R.id.clear_click_area).performClick();
        // Confirming the clear must empty both the layout and the history table.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, content.getChildCount());
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "history"));
    }

    @Test
    public void settingsAskBeforeTurningOnAndClearOnlyFailedDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        SQLiteDatabase db = DownloadHelper.getDatabaseHelper().getWritableDatabase();
        File failed = File.createTempFile("failed", ".mp4");
        // Row 1 has status 4, and its thumbnail and file point at a real temporary file. Row 2 has
        // status 3. The clear must delete row 1 and its file and keep row 2.
        for (String[] row : new String[][]{{"1", "4", failed.getPath()}, {"2", "3", "done.mp4"}}) {
            ContentValues values = new ContentValues();
            values.put("id", row[0]);
            values.put("status", row[1]);
            values.put("thumbnail", row[2]);
            values.put("file", row[2]);
            db.insert("download_video", null, values);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting_tab).performClick();
        ShadowLooper.idleMainLooper();
        View sheet = ((SettingFragment) main.getSupportFragmentManager().findFragmentByTag("setting")).requireView();

        sheet.findViewById(R.id.ipad_icon_background).performClick();
        // The first tap only opens a confirmation dialog, so use_ipad_agent is still false.
        assertFalse(prefs.getBoolean("use_ipad_agent", false));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("use_ipad_agent", false));
        sheet.findViewById(R.id.ipad_icon_background).performClick();
        // A second tap turns the flag off at once without a dialog. Reading it with a default of
        // true shows it was written as false.
        assertFalse(prefs.getBoolean("use_ipad_agent", true));

        sheet.findViewById(R.id.clear_icon_background).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(failed.exists());
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "download_video"));

        sheet.findViewById(R.id.link_icon_background).performClick();
        // After the link option is confirmed, opening a page must leave its WebView without
        // multiple-window support.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) main.findViewById(R.id.url_address)).setText("example.com");
        main.findViewById(R.id.goto_page_click_area).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(((WebView) main.findViewById(R.id.web_view)).getSettings().supportMultipleWindows());
    }

    @Test
    public void theGuideOpenedFromTheSettingsOnlyCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting_tab).performClick();
        ShadowLooper.idleMainLooper();
        ((SettingFragment) main.getSupportFragmentManager().findFragmentByTag("setting")).requireView().findViewById(R.id.how_to_use_button).performClick();
        // The guide is built from the intent that the settings' how_to_use_button started.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        // Opened this way, back finishes the guide and starts nothing, unlike the Finish button
        // that restarts the app.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
