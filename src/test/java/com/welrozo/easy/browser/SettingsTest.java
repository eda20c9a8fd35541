/*
 * Exercises the settings screen and the screens it opens: incognito, a custom search engine, the
 * domain whitelist, clearing data, exporting and importing bookmarks and the whitelist, and the
 * download folder. settings builds a fresh SettingActivity, find searches nested preference groups
 * by title resource, tap clicks the match and returns what it started, and rows counts a table
 * through BookmarkDbHelper. Export, import and downloads finish in the background, so tests wait
 * with Loopback.waitFor on a condition instead of a fixed sleep. Each screen built later reads
 * what earlier steps stored, which is how persistence is proven.
 */
package com.welrozo.easy.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.activity.ClearActivity;
import com.welrozo.easy.browser.activity.DownloadActivity;
import com.welrozo.easy.browser.activity.SettingActivity;
import com.welrozo.easy.browser.activity.WhitelistActivity;
import com.welrozo.easy.browser.tools.Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import unnamed.BookmarkDatabase;
import unnamed.BookmarkDbHelper;
import unnamed.DownloadItem2;
import unnamed.SettingsFragment;
import unnamed.SettingsFragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each call builds a new activity, so reading a value through it shows what was stored, not
     * what one fragment holds.
     */
    static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Searches depth-first in order and returns the first preference whose title resource matches;
     * a group's own title wins over a match inside it, and null comes back when nothing matches.
     */
    static Preference find(PreferenceGroup group, int title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            Preference found = preference instanceof PreferenceGroup ? find((PreferenceGroup) preference, title) : null;
            if (preference.getTitleRes() == title) {
                return preference;
            } else if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap on the settings item with this title; returns what it started. */
    static Intent tap(SettingActivity settings, int title) {
        SettingsFragment2 fragment = settings.settingsFragment;
        // A null from find would fail here, so the title must exist on the screen.
        find(fragment.getPreferenceScreen(), title).performClick(fragment.getPreferenceScreen());
        // Returns null when the preference only opens a dialog and starts no activity.
        return shadowOf(settings).getNextStartedActivity();
    }

    static void toggle(SettingsFragment2 fragment) {
        // The change listener is called directly instead of clicking; the tests call this twice
        // and expect incognito on after the first call and off after the second.
        fragment.incognitoPreference.getOnPreferenceChangeListener().onPreferenceChange(fragment.incognitoPreference, true);
    }

    static int rows(String table) {
        // Counts rows with a new helper, so the count comes from storage rather than from any
        // screen.
        return (int) android.database.DatabaseUtils.queryNumEntries(new BookmarkDbHelper(org.robolectric.RuntimeEnvironment.getApplication()).getReadableDatabase(), table);
    }

    @Test
    @Config(shadows = BrowserTest.PageShadow.class)
    public void theMenuOpensSettingsWhereIncognitoKeepsPagesOutOfHistory() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        browser.onOptionsItemSelected(new RoboMenuItem(R.id.menu_downloads));
        assertEquals(DownloadActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        browser.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
        Intent open = shadowOf(browser).getNextStartedActivity();
        SettingsFragment2 fragment = Robolectric.buildActivity(SettingActivity.class, open).setup().get().settingsFragment;
        toggle(fragment);
        // A second, fresh settings screen shows the box checked, so the choice was saved.
        assertTrue(settings().settingsFragment.incognitoPreference.isChecked());

        BrowserTest.type(browser, "https://example.com/");
        BrowserTest.finish(browser, "Example");
        // With incognito on, a finished page adds nothing to history; after toggling back, the
        // next visit adds one row.
        assertEquals(0, BrowserTest.history(browser).size());
        toggle(fragment);
        BrowserTest.type(browser, "https://example.org/");
        BrowserTest.finish(browser, "Example");
        assertEquals(1, BrowserTest.history(browser).size());
    }

    @Test
    @Config(shadows = BrowserTest.PageShadow.class)
    public void aCustomSearchEngineGetsTheNextWordSearchAndABadUrlIsRefused() {
        SettingActivity settings = settings();
        tap(settings, R.string.pref_title_search_engine);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Row 1 of the engine list is the custom entry, which then asks for a URL in a second
        // dialog.
        shadowOf(list).clickOnItem(1);
        // Dismissing and idling lets that second dialog show and become the latest one.
        list.dismiss(); // what the list posts to its window after a pick
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        int[] refusals = {R.string.search_engine_empty, R.string.search_engine_invalid};
        // Paired with refusals: a blank entry gives search_engine_empty and text that is not a URL
        // gives search_engine_invalid, and the dialog stays open for both.
        String[] urls = {" ", "not a url"};
        for (int i = 0; i < urls.length; i++) {
            input.setText(urls[i]);
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals(settings.getString(refusals[i]), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        input.setText("https://search.example.com/find?q=");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(dialog.isShowing());

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        BrowserTest.type(browser, "easy browser");
        // The query is appended to the template and encoded, so "easy browser" becomes
        // easy+browser after "q=".
        assertEquals("https://search.example.com/find?q=easy+browser", BrowserTest.loaded(browser));
    }

    @Test
    public void whitelistAddsListsAndRemovesDomains() {
        Intent open = tap(settings(), R.string.title_whitelist);
        WhitelistActivity whitelist = Robolectric.buildActivity(WhitelistActivity.class, open).setup().get();
        EditText input = whitelist.findViewById(R.id.domain_edit);
        // The duplicate example.com, added last, raises the errorDomained toast, and neither it
        // nor the invalid entry changes the list.
        for (String domain : new String[]{"example.com", "not a domain", "example.org", "example.com"}) {
            input.setText(domain);
            whitelist.findViewById(R.id.add_domain).performClick();
        }
        assertEquals(whitelist.getString(R.string.errorDomained), ShadowToast.getTextOfLatestToast());
        // The later add is listed first, so example.org comes before example.com.
        assertEquals(Arrays.asList("example.org", "example.com"), whitelist.domains);

        ListView list = whitelist.findViewById(R.id.list_view);
        Button remove = whitelist.domainAdapter.getView(0, null, list).findViewById(R.id.whitelist_remove);
        TypedValue background = new TypedValue();
        whitelist.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // The remove button's text colour must differ from the theme background so it stays
        // readable on the row.
        assertNotEquals(background.data, remove.getCurrentTextColor()); // readable on the row
        // Removing row 0 drops example.org, and a new screen reads only example.com back from
        // storage.
        remove.performClick();
        WhitelistActivity again = Robolectric.buildActivity(WhitelistActivity.class).setup().get();
        assertEquals(Arrays.asList("example.com"), again.domains);

        again.onOptionsItemSelected(new RoboMenuItem(R.id.menu_unblock_all));
        assertEquals(0, rows("WHITELIST"));
    }

    @Test
    public void clearDataClearsWhatIsChosenAndReportsIt() throws Exception {
        BookmarkDatabase db = new BookmarkDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        db.open(true);
        DownloadItem2 page = new DownloadItem2();
        page.title = "Example";
        page.url = "https://example.com/";
        db.insertBookmark(page);
        // The raw insert gives three values, so it depends on HISTORY having exactly three
        // columns.
        db.database.execSQL("INSERT INTO HISTORY VALUES ('Example', 'https://example.com/', 1)");
        CookieManager.getInstance().setCookie("https://example.com/", "id=1");
        SettingActivity settings = settings();
        File cached = new File(settings.getCacheDir(), "page.cache");
        cached.createNewFile();

        Intent open = tap(settings, R.string.pref_title_clearhistory);
        ClearActivity clear = Robolectric.buildActivity(ClearActivity.class, open).setup().get();
        SettingsFragment choices = (SettingsFragment) clear.getFragmentManager().findFragmentById(R.id.content_frame);
        ((CheckBoxPreference) choices.findPreference(clear.getString(R.string.db_cookies))).setChecked(true);
        clear.findViewById(R.id.clear_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, rows("HISTORY"));
        assertEquals(1, rows("BOOKMARKS"));
        assertNull(CookieManager.getInstance().getCookie("https://example.com/"));
        assertFalse(cached.exists());
        clear.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back sets the clear screen's result, which is handed to settings under request code 260
        // and marks the database as changed.
        settings.onActivityResult(260, shadowOf(clear).getResultCode(), shadowOf(clear).getResultIntent());
        assertTrue(settings.settingsFragment.databaseChanged);
    }

    /** The file as a document picker hands it over (Robolectric keeps Downloads outside the storage root). */
    static Uri picked(Activity activity, String name) throws Exception {
        // Copies the exported file from public Downloads into the storage root and wraps it with
        // the packageName + ".provider" authority; Files.copy throws if the target already exists.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        java.nio.file.Files.copy(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name).toPath(), file.toPath());
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
    }

    @Test
    public void bookmarksAndTheWhitelistExportAndImportBack() throws Exception {
        new Loopback().server.stop(0);
        SettingActivity settings = settings();
        BookmarkDatabase db = new BookmarkDatabase(settings);
        db.open(true);
        for (String url : new String[]{"https://example.com/?a=1&b=2", "https://example.org/"}) {
            DownloadItem2 page = new DownloadItem2();
            // Angle brackets in titles and & in a URL must survive the round trip: the first URL
            // is 28 characters long, giving "Page <28>" and time 28, the second 20, giving "Page
            // <20>" and time 20.
            page.title = "Page <" + url.length() + ">";
            page.url = url;
            page.time = url.length();
            db.insertBookmark(page);
        }
        new unnamed.DomainBlocklist(settings).add("example.net");

        tap(settings, R.string.pref_title_export_bookmarks);
        tap(settings, R.string.pref_title_export_whitelist);
        // Waiting for whitelist.txt, the later of the two exports, before the tables are emptied,
        // so the import below restores them.
        Loopback.waitFor(() -> new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "whitelist.txt").exists());
        db.database.execSQL("DELETE FROM BOOKMARKS");
        db.database.execSQL("DELETE FROM WHITELIST");

        tap(settings, R.string.pref_title_import_bookmarks);
        // Importing asks for a document with request code 259 for bookmarks and 256 for the
        // whitelist; each result is delivered by hand with the picked file's Uri.
        assertEquals(259, shadowOf(settings).getNextStartedActivityForResult().requestCode);
        settings.onActivityResult(259, Activity.RESULT_OK, new Intent().setData(picked(settings, "bookmarks.html")));
        tap(settings, R.string.pref_title_import_whitelist);
        assertEquals(256, shadowOf(settings).getNextStartedActivityForResult().requestCode);
        settings.onActivityResult(256, Activity.RESULT_OK, new Intent().setData(picked(settings, "whitelist.txt")));
        Loopback.waitFor(() -> rows("BOOKMARKS") == 2 && rows("WHITELIST") == 1);
        // Each title and time must match the number derived from its own URL, so no row was
        // swapped or altered.
        for (DownloadItem2 bookmark : db.getBookmarks()) {
            assertEquals("Page <" + bookmark.url.length() + ">", bookmark.title);
            assertEquals(bookmark.url.length(), bookmark.time);
        }
        assertTrue(db.isBookmarkedUrl("https://example.com/?a=1&b=2"));
    }

    @Test
    public void theChosenDownloadFolderGetsTheNextDownload() throws Exception {
        Loopback web = new Loopback();
        // Serves a 30000-byte file and returns its URL; the wait below uses that size to tell when
        // the download is complete.
        String url = web.add("notes.pdf", 30000);
        File folder = new File(Environment.getExternalStorageDirectory(), "Mine");
        folder.mkdirs();
        SettingActivity settings = settings();
        Intent ask = tap(settings, R.string.pref_title_set_download_location);
        // Building the file chooser's permission screen brings up the folder picker dialog, in
        // which the Mine row is selected by name.
        Robolectric.buildActivity(com.obsez.android.lib.filechooser.permissions.PermissionActivity.class, ask).setup();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView folders = (ListView) shadowOf(picker).getView();
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if (folders.getAdapter().getItem(i).equals("Mine")) {
                folders.performItemClick(null, i, i);
            }
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The preference summary shows the chosen folder's path once the picker is confirmed.
        assertEquals(folder.getPath(), settings.settingsFragment.downloadLocationPreference.getSummary());

        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        Loopback.waitFor(() -> new File(folder, "notes.pdf").length() == 30000);
        // The first download listed records the file in the chosen folder as its destination.
        assertEquals(new File(folder, "notes.pdf").getPath(), downloads.runningFragment.downloadListAdapter.getDownload(0).get("destination"));
        web.server.stop(0);
    }
}
