/*
 * Drives the browser with Robolectric to check how links from other apps, bookmarks, history and
 * favourites move between screens and storage. Each test builds activities, simulates taps, menu
 * picks and dialog clicks, then reads back what was started (shadow intents), what was shown (the
 * latest dialog or toast) or what was stored (BookmarkDatabase rows). Page loads and history come
 * from the BrowserTest helpers type, finish, loaded and history. Steps must run in order, because
 * each screen is built from the intent the previous one queued, and getNextStartedActivity
 * consumes that intent.
 */
package com.welrozo.easy.browser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.activity.HistoryBookmarksActivity;
import com.welrozo.easy.browser.activity.HolderActivity;
import com.welrozo.easy.browser.activity.ManagerFavoriteWebActivity;
import com.welrozo.easy.browser.activity.NewWebActivity;
import com.welrozo.easy.browser.service.HolderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.BookmarkDatabase;
import unnamed.DownloadItem2;
import unnamed.HistoryFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BrowserTest.PageShadow is applied to every test in this class, not only to single methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserTest.PageShadow.class)
public class LinksBookmarksTest {

    /**
     * Builds the same kind of VIEW intent another app sends for a web link; the URL is parsed
     * unchanged, so the later equality checks compare the exact string.
     */
    static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Reads the saved bookmarks straight from the database instead of from a screen, so assertions
     * see what was actually stored; it opens with false because only a read follows, while the
     * insert helper opens with true before writing.
     */
    static List<DownloadItem2> bookmarks(Context context) {
        BookmarkDatabase db = new BookmarkDatabase(context);
        db.open(false);
        return db.getBookmarks();
    }

    @Test
    public void linksFromOtherAppsOpenOfferOptionsOrWait() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent view = link("https://example.com/a");
        // Resolving the intent against the package manager shows that the manifest routes a plain
        // https VIEW link to HolderActivity first, not to the browser.
        assertEquals(HolderActivity.class.getName(), context.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        HolderActivity holder = Robolectric.buildActivity(HolderActivity.class, view).setup().get();
        // HolderActivity is given real time before its started intent is read; the test expects
        // BrowserActivity to have been started by then.
        Thread.sleep(800);
        Intent opened = shadowOf(holder).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        // The browser is built from the exact intent HolderActivity started, so the URL it carries
        // is what must reach the page load.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
        assertEquals("https://example.com/a", BrowserTest.loaded(browser));

        ActivityController<HolderActivity> twice = Robolectric.buildActivity(HolderActivity.class, link("https://example.com/b")).setup();
        // The same URL arriving again while a HolderActivity is open brings up an options dialog
        // with three rows instead of opening the page.
        twice.newIntent(link("https://example.com/b"));
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = options.findViewById(R.id.holder_options);
        assertEquals(3, list.getAdapter().getCount());
        // Row 2 saves the link as a bookmark and finishes the holder, as the next two assertions
        // prove; row 0, used below, opens the browser instead.
        list.performItemClick(null, 2, 2);
        assertEquals("https://example.com/b", bookmarks(context).get(0).url);
        assertTrue(twice.get().isFinishing());
        twice = Robolectric.buildActivity(HolderActivity.class, link("https://example.com/b")).setup();
        twice.newIntent(link("https://example.com/b"));
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.holder_options)).performItemClick(null, 0, 0);
        opened = shadowOf(twice.get()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<HolderActivity> other = Robolectric.buildActivity(HolderActivity.class, link("https://example.com/c")).setup();
        // A different URL (d, while c is open) shows no dialog; the holder queues it through
        // HolderService, which the test starts by hand with startCommand because Robolectric does
        // not run started services on its own.
        other.newIntent(link("https://example.com/d"));
        Intent queued = shadowOf(other.get()).getNextStartedService();
        Robolectric.buildService(HolderService.class, queued).create().startCommand(0, 1);
        other.destroy();
        assertEquals(context.getString(R.string.holder_added_to_waiting_list), ShadowToast.getTextOfLatestToast());
        // A fresh browser is expected to pick up the waiting URL; it is read through the
        // application's browserActivity field, which the test expects to point at that new
        // browser.
        Robolectric.buildActivity(BrowserActivity.class).setup();
        assertEquals("https://example.com/d", BrowserTest.loaded(((App) context).browserActivity));
    }

    @Test
    public void aNewBookmarkIsListedAndOpens() {
        Context context = RuntimeEnvironment.getApplication();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        BrowserTest.type(browser, "https://example.com/");
        // type plus finish leaves a page titled Example Domain in the browser, which the
        // new-bookmark menu item then offers.
        BrowserTest.finish(browser, "Example Domain");
        shadowOf(browser).clickMenuItem(R.id.menu_new_bookmark);
        NewWebActivity newWeb = Robolectric.buildActivity(NewWebActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The bookmark dialog's title field is filled from the current page's title.
        assertEquals("Example Domain", ((TextView) dialog.findViewById(R.id.input_title)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted after the positive click, which must happen
        // before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(newWeb.isFinishing());

        HistoryBookmarksActivity list = Robolectric.buildActivity(HistoryBookmarksActivity.class).setup().get();
        ListView bookmarks = list.findViewById(R.id.myList);
        assertEquals("https://example.com/", ((DownloadItem2) bookmarks.getAdapter().getItem(0)).url);
        // The browser is moved to another page first, so the later check proves the bookmark tap
        // loaded the bookmarked URL and not the page already shown.
        BrowserTest.type(browser, "https://example.org/");
        bookmarks.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        Robolectric.buildActivity(BrowserActivity.class).setup();
        assertEquals("https://example.com/", BrowserTest.loaded(((App) context).browserActivity));
    }

    @Test
    public void visitedPagesShowUnderTodayOrOlderUntilHistoryIsCleared() {
        // 2 * 86400000 ms is two days, so this row is older than today and belongs in the Older
        // group, not Today.
        PrivateSitesTest.insert("HISTORY", "Old", "https://old.example/", System.currentTimeMillis() - 2 * 86400000L);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        BrowserTest.type(browser, "https://example.com/");
        BrowserTest.finish(browser, "Example Domain");

        // The flag extra of 1 is how this test opens the list; the HistoryFragment is then found
        // by type among the attached fragments.
        HistoryBookmarksActivity list = Robolectric.buildActivity(HistoryBookmarksActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        HistoryFragment history = null;
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HistoryFragment) {
                history = (HistoryFragment) fragment;
            }
        }
        RecyclerView groups = history.getView().findViewById(R.id.recycler_view);
        // Position 0 is a group header; expanding it puts the page visited above, Example Domain,
        // at position 1.
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder today = groups.findViewHolderForAdapterPosition(1);
        assertEquals("Example Domain", ((TextView) today.itemView.findViewById(R.id.titleView)).getText().toString());
        groups.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Counts are headers plus expanded rows: after the group at position 2 is opened there are
        // 5 items, and opening Older at position 3 adds its one seeded row, giving 6.
        assertEquals(5, history.adapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        groups.findViewHolderForAdapterPosition(3).itemView.performClick(); // Older
        assertEquals(6, history.adapter.getItemCount());

        history.getView().findViewById(R.id.clear_click_area).performClick();
        history.adapter.notifyDataSetChanged();
        com.afollestad.materialdialogs.MaterialDialog confirm = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the clear dialog must empty both the adapter and the stored history that
        // BrowserTest.history reads.
        confirm.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertEquals(0, history.adapter.getItemCount());
        assertTrue(BrowserTest.history(browser).isEmpty());
    }

    @Test
    public void anAddedFavouriteIsListed() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        BrowserTest.type(browser, "https://example.com/");
        BrowserTest.finish(browser, "Example Domain");
        shadowOf(browser).clickMenuItem(R.id.menu_add_favourite);
        // Adding a favourite makes the home grid count 3 entries, while the manager below lists
        // only the one added site; both counts are asserted as they are.
        assertEquals(3, browser.homeGrid.getAdapter().getCount());

        ManagerFavoriteWebActivity manager = Robolectric.buildActivity(ManagerFavoriteWebActivity.class).setup().get();
        ListView favourites = manager.findViewById(R.id.listView);
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("https://example.com/", ((com.welrozo.easy.browser.model.WebItem) favourites.getAdapter().getItem(0)).url);
    }
}
