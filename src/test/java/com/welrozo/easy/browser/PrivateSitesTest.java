/*
 * Covers the private-sites vault: first-time pattern and secret answer, picking sites from history
 * or bookmarks, adding, editing and deleting sites, unlocking, and resetting the pattern through
 * the secret question. draw turns a list of cell numbers into one touch gesture on a
 * MaterialLockView, and next builds whichever screen the previous one started. Stored state lives
 * in two places: the "setting" shared preferences (pattern under privatesite, answer under
 * passwordsecrect, question under questionsecrect) and tables written directly by insert. Tests
 * seed both before building a screen, so the screen reads the seeded state when it is created.
 */
package com.welrozo.easy.browser;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amnix.materiallockview.MaterialLockView;
import com.welrozo.easy.browser.activity.AddPrivateSiteActivity;
import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.activity.ChangePassWordPrivateSiteActivity;
import com.welrozo.easy.browser.activity.NewPrivateSiteActivity;
import com.welrozo.easy.browser.activity.PrivateSiteActivity;
import com.welrozo.easy.browser.activity.SecretQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.BookmarkDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateSitesTest {

    /** Draws through the cells (1 to 9, row by row) with one finger. */
    static void draw(MaterialLockView lock, int... cells) {
        // x and y are kept outside the loop so the closing ACTION_UP lands on the last cell drawn.
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            // Cells map to centres of a 3x3 grid: cell 6 is index 5, so column 5 % 3 = 2 and row 5
            // / 3 = 1, giving x = 2.5 * width / 3 and y = 1.5 * height / 3; the view must already
            // be laid out, or every point collapses to 0, 0.
            x = ((cells[i] - 1) % 3 + 0.5f) * lock.getWidth() / 3;
            y = ((cells[i] - 1) / 3 + 0.5f) * lock.getHeight() / 3;
            // The first point is ACTION_DOWN and each later one ACTION_MOVE, so the cells join
            // into one stroke; the zero times and meta state are all Robolectric needs here.
            lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the screen that this one started, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the queued intent and checks that it targets the expected screen before
        // building it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // visible() gives the views a real size so draw can hit cells, and idling the main looper
        // runs work posted during creation.
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static SharedPreferences setting() {
        // Mode 0 is Context.MODE_PRIVATE; the screens under test use the same "setting" file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0);
    }

    static void insert(String table, String title, String url, long time) {
        BookmarkDatabase db = new BookmarkDatabase(RuntimeEnvironment.getApplication());
        // open(true) gives a writable connection; the row is written with raw TITLE, URL and TIME
        // columns into whichever table is named, and the connection is closed afterwards.
        db.open(true);
        ContentValues values = new ContentValues();
        values.put("TITLE", title);
        values.put("URL", url);
        values.put("TIME", time);
        db.database.insert(table, null, values);
        db.database.close();
    }

    @Test
    public void theFirstVisitSetsAPatternOfFourDotsThenTheSecretQuestion() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        shadowOf(browser).clickMenuItem(R.id.menu_private_sites);
        PrivateSiteActivity vault = next(browser, PrivateSiteActivity.class);
        // A three-dot pattern is refused with a dialog, and nothing is kept as the pending first
        // entry.
        draw(vault.lockView, 1, 2, 3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(vault.pendingPattern);
        // A four-dot pattern is taken as the first entry and changes the hint; drawing the same
        // cells again confirms it and stores the cells joined as the digits "1236".
        draw(vault.lockView, 1, 2, 3, 6);
        assertEquals(vault.getString(R.string.ds_mes7), vault.hintText.getText().toString());
        draw(vault.lockView, 1, 2, 3, 6);
        assertEquals("1236", setting().getString("privatesite", null));

        SecretQuestionActivity question = next(vault, SecretQuestionActivity.class);
        question.passwordField.setText("Rex");
        question.confirmField.setText("Rex");
        // Saving an answer that matches its confirmation stores it and then reopens the vault
        // already unlocked.
        question.findViewById(R.id.buttonsave).performClick();
        assertEquals("Rex", setting().getString("passwordsecrect", null));
        vault = next(question, PrivateSiteActivity.class);
        assertEquals(View.VISIBLE, vault.contentLayout.getVisibility());
    }

    @Test
    public void sitesArePickedFromHistoryOrBookmarks() {
        // The history and bookmark rows differ in title and time, so the assertions tell the two
        // tabs apart.
        insert("HISTORY", "News", "https://news.example/", 3);
        insert("BOOKMARKS", "Bank", "https://bank.example/", 5);
        ActivityController<AddPrivateSiteActivity> screen = Robolectric.buildActivity(AddPrivateSiteActivity.class).setup().visible();
        AddPrivateSiteActivity add = screen.get();
        ShadowLooper.idleMainLooper();
        ListView list = add.findViewById(R.id.recent_tab_list);
        // Tab 0 lists bookmarks and tab 1 lists history; the row picked on tab 1 is the seeded
        // history entry.
        assertEquals(add.getString(R.string.bookmark_title), add.tabLayout.getTabAt(0).getText());
        assertEquals("Bank", ((unnamed.DownloadItem2) list.getItemAtPosition(0)).title);
        add.tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        list = add.findViewById(R.id.recent_tab_list);
        shadowOf(list).performItemClick(0);
        add.findViewById(R.id.submit_button).performClick();
        assertEquals(add.getString(R.string.site_added), ShadowToast.getTextOfLatestToast());
        // Submitting the same pick a second time is refused with site_exists rather than adding a
        // duplicate.
        add.findViewById(R.id.submit_button).performClick();
        assertEquals(add.getString(R.string.site_exists), ShadowToast.getTextOfLatestToast());

        // After recreation the list shows the bookmarks tab content again at position 0.
        add = screen.recreate().get(); // the screen turned
        ShadowLooper.idleMainLooper();
        list = add.findViewById(R.id.recent_tab_list);
        assertEquals("Bank", ((unnamed.DownloadItem2) list.getItemAtPosition(0)).title);
    }

    @Test
    public void aSiteAddedByHandIsEditedAndDeleted() {
        // A site already in the vault, so the new one must be listed next to it.
        insert("PRIVATESITE", "Bank", "https://bank.example/", 5);
        AddPrivateSiteActivity add = Robolectric.buildActivity(AddPrivateSiteActivity.class).setup().get();
        shadowOf(add).clickMenuItem(R.id.new_site);
        NewPrivateSiteActivity form = next(add, NewPrivateSiteActivity.class);
        form.titleInput.setText("Mail");
        form.urlInput.setText("https://mail.example/");
        form.findViewById(R.id.add_bookmark_button).performClick();
        PrivateSiteActivity vault = next(form, PrivateSiteActivity.class);
        assertEquals(2, vault.sites.size());
        // The site added by hand is listed first, ahead of the older Bank row.
        assertEquals("Mail", vault.sites.get(0).title);

        ListView sites = vault.findViewById(R.id.listsite);
        // Long-pressing Bank at position 1 shows a dialog whose negative button opens the edit
        // form filled with that site.
        sites.getOnItemLongClickListener().onItemLongClick(sites, null, 1, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        form = next(vault, NewPrivateSiteActivity.class);
        assertEquals("Bank", form.titleInput.getText().toString());
        // A title of only spaces is refused with invalid_bookmark and the form stays open.
        form.titleInput.setText("  ");
        form.findViewById(R.id.add_bookmark_button).performClick();
        assertEquals(form.getString(R.string.invalid_bookmark), ShadowToast.getTextOfLatestToast());
        form.titleInput.setText("My bank");
        form.findViewById(R.id.add_bookmark_button).performClick();
        vault = next(form, PrivateSiteActivity.class);
        assertEquals("My bank", vault.sites.get(1).title);
        // The renamed site keeps its place and its original time of 5, so an edit updates the row
        // rather than re-adding it.
        assertEquals(5, vault.sites.get(1).time);

        sites = vault.findViewById(R.id.listsite);
        // Long-pressing Mail at position 0 and choosing the positive button deletes it; the list
        // drops to one row.
        sites.getOnItemLongClickListener().onItemLongClick(sites, null, 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(1, sites.getCount());
        // A freshly built vault reads from storage, proving the delete and the rename were saved.
        vault = Robolectric.buildActivity(PrivateSiteActivity.class).setup().get();
        assertEquals("My bank", vault.sites.get(0).title);
        assertEquals(1, vault.sites.size());
    }

    @Test
    public void onlyTheRightPatternUnlocksAndATappedSiteOpensInTheBrowser() {
        setting().edit().putString("privatesite", "1236").commit();
        insert("PRIVATESITE", "Bank", "https://bank.example/", 5);
        ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class).setup();
        PrivateSiteActivity vault = Robolectric.buildActivity(PrivateSiteActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // 1-2-3-5 differs from the stored 1236 in its last cell, so the content stays hidden.
        draw(vault.lockView, 1, 2, 3, 5);
        assertEquals(View.GONE, vault.contentLayout.getVisibility());
        draw(vault.lockView, 1, 2, 3, 6);
        assertEquals(View.VISIBLE, vault.contentLayout.getVisibility());
        shadowOf((ListView) vault.findViewById(R.id.listsite)).performItemClick(0);
        assertTrue(vault.isFinishing());
        // The browser loads the tapped site only on pause and resume, after the vault has
        // finished.
        browser.pause().resume();
        assertEquals("https://bank.example/", shadowOf((WebView) browser.get().currentTab).getLastLoadedUrl());
    }

    @Test
    public void forgotWithTheRightAnswerLetsThePatternChange() {
        Context context = RuntimeEnvironment.getApplication();
        // The seeded question is the first entry of secret_questions and the seeded answer is Rex.
        setting().edit().putString("privatesite", "1236").putString("passwordsecrect", "Rex")
                .putString("questionsecrect", context.getResources().getStringArray(R.array.secret_questions)[0]).commit();
        PrivateSiteActivity vault = Robolectric.buildActivity(PrivateSiteActivity.class).setup().visible().get();
        vault.findViewById(R.id.secretQuestionBtn).performClick();
        SecretQuestionActivity question = next(vault, SecretQuestionActivity.class);
        question.passwordField.setText("Max");
        // A wrong answer leaves the stored pattern unchanged.
        question.findViewById(R.id.buttonsave).performClick();
        assertEquals("1236", setting().getString("privatesite", null));
        question.passwordField.setText("Rex");
        // The right answer removes the stored pattern entirely and opens the screen for drawing a
        // new one.
        question.findViewById(R.id.buttonsave).performClick();
        assertNull(setting().getString("privatesite", null));
        ChangePassWordPrivateSiteActivity change = next(question, ChangePassWordPrivateSiteActivity.class);
        draw(change.lockView, 7, 8, 9, 6);
        // The new pattern must be drawn twice before "7896" is stored, and the vault then unlocks
        // with it.
        draw(change.lockView, 7, 8, 9, 6);
        assertEquals("7896", setting().getString("privatesite", null));
        vault = next(change, PrivateSiteActivity.class);
        draw(vault.lockView, 7, 8, 9, 6);
        assertEquals(View.VISIBLE, vault.contentLayout.getVisibility());
    }
}
