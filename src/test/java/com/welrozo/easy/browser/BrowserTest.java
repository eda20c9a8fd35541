/*
 * Drives BrowserActivity under Robolectric through its own widgets and callbacks: type() fills the
 * address field and fires Go, loaded() reads the URL last handed to the current tab's WebView, and
 * finish() plays the page engine's end-of-load callbacks while PageShadow reports the matching
 * progress and title. History is read straight from BookmarkDatabase, and switcher cards are found
 * by their position tags. PageShadow's values are static, so they carry over between calls and
 * tests until finish() sets them again.
 */
package com.welrozo.easy.browser;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.view.NinjaWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import suggest.SuggestServer;
import unnamed.AppPrefs;
import unnamed.BookmarkDatabase;
import unnamed.DownloadItem2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserTest.PageShadow.class)
public class BrowserTest {

    /** The page engine's part: the progress and title a loaded page reports. */
    @Implements(WebView.class)
    public static class PageShadow extends ShadowWebView {
        static int progress;
        static String title;

        @Implementation
        protected int getProgress() {
            return progress;
        }

        @Implementation
        protected String getTitle() {
            return title;
        }
    }

    static void type(BrowserActivity browser, String text) {
        browser.urlInput.setText(text);
        // Fires Go as the soft keyboard would, so the field's own editor-action handling chooses
        // between loading an address and searching.
        browser.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    static String loaded(BrowserActivity browser) {
        // ShadowWebView records loadUrl calls, so this is the last URL the app asked the current
        // tab to load, not a fetched page.
        return shadowOf((WebView) browser.currentTab).getLastLoadedUrl();
    }

    /** The host reports that the current page finished with this title. */
    static void finish(BrowserActivity browser, String title) {
        NinjaWebView page = (NinjaWebView) browser.currentTab;
        PageShadow.progress = 100;
        PageShadow.title = title;
        // The shadow values are set before either callback, so code that reads getTitle or
        // getProgress inside the title or the progress callback already sees the finished page.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, title);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
    }

    static List<DownloadItem2> history(Context context) {
        BookmarkDatabase db = new BookmarkDatabase(context);
        db.open(false);
        return db.getHistory();
    }

    /** Opens the tab switcher and gives the card of that tab. */
    static View card(BrowserActivity browser, int position) {
        // The tab count opens the switcher; idling runs the work the click posted before the card
        // is looked up.
        browser.tabCountView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tags are ENCHANTED_VIEWPAGER_POSITION followed by the index, e.g.
        // ENCHANTED_VIEWPAGER_POSITION1 for the second tab; null if no such card exists.
        return browser.viewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + position);
    }

    @Test
    public void addressesLoadAndWordsSearch() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // setup() runs create through resume, by which point the activity is expected on App.
        assertSame(browser, ((App) browser.getApplication()).browserActivity);
        assertEquals(View.VISIBLE, browser.homeLayout.getVisibility());

        type(browser, "example.com");
        assertEquals("http://example.com", loaded(browser));
        assertEquals(View.GONE, browser.homeLayout.getVisibility());
        type(browser, "easy browser");
        // Text that is not an address becomes a Google query, spaces encoded as +.
        assertEquals("https://www.google.com/search?q=easy+browser", loaded(browser));
    }

    @Test
    public void aFinishedPageTitlesItsTabAndGoesToHistoryUnlessPrivate() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        type(browser, "https://example.com/");
        finish(browser, "Example Domain");
        // The repeated report must not add a second history row, as the size check of 1 shows.
        finish(browser, "Example Domain"); // the host reports the end once more
        assertEquals("Example Domain", browser.currentTab.getAlbumTitle());
        List<DownloadItem2> rows = history(browser);
        assertEquals(1, rows.size());
        assertEquals("https://example.com/", rows.get(0).url);

        // The incognito item toggles private mode; clicking it a second time below turns it off.
        shadowOf(browser).clickMenuItem(R.id.menu_incognito);
        type(browser, "https://example.org/");
        finish(browser, "Private");
        // Still one row: the private page was not recorded.
        assertEquals(1, history(browser).size());
        shadowOf(browser).clickMenuItem(R.id.menu_incognito);
        type(browser, "https://example.net/");
        finish(browser, "Example Net");
        // Recording resumes once private mode is off.
        assertEquals(2, history(browser).size());
    }

    @Test
    public void typingSuggestsVisitedPagesAndServerWords() throws Exception {
        // Each lookup runs as the user types it, one after the other.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Suggestion server on a free port; the preference points the app at it, the typed text
        // being appended after q=.
        HttpServer server = SuggestServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("suggestion_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/complete/search?output=toolbar&hl=en&q=").commit();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        type(browser, "https://example.com/");
        finish(browser, "Example Domain");

        browser.urlInput.requestFocus();
        browser.urlInput.setText("exam");
        // Runs the lookup and posts its results; the server can then stop, since its answers are
        // already in.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
        assertEquals(View.VISIBLE, browser.suggestionView.getVisibility());
        List<String> shown = new ArrayList<>();
        for (DownloadItem2 item : browser.suggestions) {
            shown.add(item.url);
        }
        // The visited page, matched from history, comes before the two words from the server.
        assertEquals(List.of("https://example.com/", "example", "example domain"), shown);
        assertEquals(3, browser.suggestionAdapter.getItemCount());

        ((RecyclerView) browser.suggestionView).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://www.google.com/search?q=example", loaded(browser));
        assertEquals(View.GONE, browser.suggestionContainer.getVisibility());
    }

    @Test
    public void suggestionsFoundInTheBackgroundReachTheListOnTheScreensThread() {
        // The lookup runs on a thread of its own, as on a device.
        ShadowPausedAsyncTask.overrideExecutor(lookup -> {
            // The lookup runs on a real thread and is joined, so when setText returns its work is
            // done but the result still waits in the main looper's queue.
            Thread thread = new Thread(lookup);
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        type(browser, "https://example.com/");
        finish(browser, "Example Domain");
        browser.urlInput.requestFocus();
        browser.urlInput.setText("exam");
        assertTrue(browser.suggestions.isEmpty()); // the shown list waits for the screen's thread
        shadowOf(Looper.getMainLooper()).idle();
        // Idling delivers the result, with the visited page first.
        assertEquals("https://example.com/", browser.suggestions.get(0).url);
    }

    @Test
    public void theVideoCleanerButtonFitsWithItsWordAndTheTabSwitcherCoversTheScreen() {
        // visible() attaches and lays out the window, so the sizes below are real rather than 0.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().visible().get();
        View screen = browser.findViewById(android.R.id.content);
        TextView cleaner = browser.findViewById(R.id.video_cleaner);
        assertEquals(browser.getString(R.string.video_cleaner), cleaner.getText().toString());
        // The button's right edge must stay within the content view, so its word is not cut off.
        assertTrue(cleaner.getRight() <= screen.getWidth());
        card(browser, 0);
        // The switcher opened by card() must be as tall as the content view.
        assertEquals(screen.getHeight(), browser.tabOverview.getHeight());
    }

    @Test
    public void tabsOpenSwitchCloseAndComeBackWhenSaved() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        type(browser, "https://example.com/");
        browser.newTab();
        type(browser, "https://example.org/");
        assertEquals("2", browser.tabCountView.getText().toString());
        // Choosing the first card switches back, so the current tab's last load is example.com
        // again.
        card(browser, 0).performClick();
        assertEquals("https://example.com/", loaded(browser));
        // Each card has its own close control; closing the second tab leaves one.
        card(browser, 1).findViewById(R.id.close_layout).performClick();
        assertEquals("1", browser.tabCountView.getText().toString());

        // With tab saving on, tabs open when one activity is torn down are expected back in the
        // next.
        AppPrefs.setSaveTabs(browser, true);
        ActivityController<BrowserActivity> first = Robolectric.buildActivity(BrowserActivity.class).setup();
        type(first.get(), "https://example.com/");
        finish(first.get(), "Example Domain");
        first.get().newTab();
        type(first.get(), "https://example.net/");
        finish(first.get(), "Example Net");
        // The first activity is fully destroyed before the next is built, as when the app is
        // closed and opened again.
        first.pause().stop().destroy();

        BrowserActivity again = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertEquals("2", again.tabCountView.getText().toString());
        // The restored activity shows the first saved tab; the second is reached through its card.
        assertEquals("https://example.com/", loaded(again));
        card(again, 1).performClick();
        assertEquals("https://example.net/", loaded(again));
    }
}
