/*
 * Robolectric tests of the download manager against a local HTTP server (Loopback) that serves
 * files of set sizes. Downloads are started from an intent, from the add dialog, from a row's
 * context menu and from the browser. Progress is read through the fragment's list adapter, whose
 * rows are maps of fields. Finished files are compared byte for byte with what the server holds.
 * Each test must assign web, since stop() shuts its server down after every test.
 */
package com.welrozo.easy.browser.tools;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.activity.DownloadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import com.welrozo.easy.browser.view.ProgressBarText;

import unnamed.DatabaseHelper2;
import unnamed.DownloadFragment;
import unnamed.Translations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    Loopback web;
    /**
     * Kept so a test can recreate the same activity, as on a screen rotation.
     */
    ActivityController<DownloadActivity> screen;

    @After
    public void stop() {
        web.server.stop(0);
    }

    /**
     * A null url gives an ACTION_VIEW intent with no data, which opens the screen without starting
     * a new download.
     */
    DownloadFragment open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, url == null ? null : Uri.parse(url));
        screen = Robolectric.buildActivity(DownloadActivity.class, intent).setup();
        return screen.get().runningFragment;
    }

    /**
     * Each row is a map; the tests read "view", "status", "url", "destination" and "downloaded"
     * from it.
     */
    static HashMap<String, Object> row(DownloadFragment fragment, int position) {
        return fragment.downloadListAdapter.getDownload(position);
    }

    /**
     * Builds the context menu for the row's own view, as a long press would, and then selects the
     * item with the given id.
     */
    void choose(DownloadFragment fragment, int position, int action) {
        ContextMenuBuilder menu = new ContextMenuBuilder(fragment.getActivity());
        fragment.onCreateContextMenu(menu, (View) row(fragment, position).get("view"), null);
        fragment.onContextItemSelected(menu.findItem(action));
    }

    /**
     * Types the url into the add dialog's text field and confirms. Idling the main looper makes
     * the work the click posted run before the test reads the list.
     */
    static void add(DownloadFragment fragment, String url) {
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_download));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The server's bytes are stored under "/" plus the file name; they must equal the file at the
     * row's destination.
     */
    void assertDownloaded(DownloadFragment fragment, int position, String name) throws Exception {
        assertArrayEquals(web.files.get("/" + name), Files.readAllBytes(new File(row(fragment, position).get("destination").toString()).toPath()));
    }

    @Test
    public void downloadsFromTheIntentAndTheAddDialogIntoTheFolder() throws Exception {
        web = new Loopback();
        String first = web.add("paper.pdf", 150000), second = web.add("clip.mp4", 90000);
        // The list an older version of the app left is upgraded
        new DatabaseHelper2(org.robolectric.RuntimeEnvironment.getApplication(), "downloadmanager", null, 1).getWritableDatabase().close();
        DownloadFragment fragment = open(first);
        NotificationManager notifications = (NotificationManager) fragment.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Starting a download must post a notification with id 283.
        assertNotNull(shadowOf(notifications).getNotification(283));

        add(fragment, second);

        Loopback.waitFor(() -> row(fragment, 0).get("status").equals(4) && row(fragment, 1).get("status").equals(4));
        assertDownloaded(fragment, 0, "paper.pdf");
        assertDownloaded(fragment, 1, "clip.mp4");
        // The second download is saved under the external storage's "browser" folder with the name
        // taken from its URL.
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "browser/clip.mp4").getPath(), row(fragment, 1).get("destination"));
        // A turned screen shows the two downloads and does not add the link again
        screen.recreate();
        // After recreate, the ACTION_VIEW intent is delivered again; the count of 2 shows that its
        // URL was not added a second time.
        assertEquals(2, ((DownloadFragment) screen.get().getSupportFragmentManager().getFragments().get(0)).downloadListAdapter.getCount());

        // The list is kept: a new download screen shows the download as completed.
        DownloadFragment again = open(null);
        assertEquals(first, row(again, 0).get("url"));
        assertEquals(4, row(again, 0).get("status"));
        assertEquals(4, row(again, 1).get("status"));
    }

    @Test
    public void downloadsLeftRunningOrWaitingGoOnInANewScreen() throws Exception {
        web = new Loopback();
        // The first download is expected to stop at 50000 bytes until holdAt is raised, so the
        // second screen opens while it is still running and the queued one is waiting.
        web.holdAt = 50000;
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().putString("opt_downloadmode", "queue").apply();
        DownloadFragment fragment = open(web.add("big.zip", 150000));
        add(fragment, web.add("other.zip", 20000));
        Loopback.waitFor(() -> Long.parseLong(row(fragment, 0).get("downloaded").toString()) >= 50000);
        DownloadFragment again = open(null);
        // Raising holdAt to Integer.MAX_VALUE is what the wait for both completions below relies
        // on.
        web.holdAt = Integer.MAX_VALUE;
        Loopback.waitFor(() -> row(again, 0).get("status").equals(4) && row(again, 1).get("status").equals(4));
        assertDownloaded(again, 0, "big.zip");
        assertDownloaded(again, 1, "other.zip");
    }

    @Test
    public void pausedDownloadResumesWhole_cancelledOneStops_queueWaits() throws Exception {
        web = new Loopback();
        web.holdAt = 100000;
        String big = web.add("big.zip", 400000), other = web.add("other.zip", 20000);
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().putString("opt_downloadmode", "queue").apply();
        DownloadFragment fragment = open(big);
        add(fragment, other);
        // In queue mode, the second download must already hold status 6 while the first one runs.
        assertEquals(6, row(fragment, 1).get("status"));

        Loopback.waitFor(() -> Long.parseLong(row(fragment, 0).get("downloaded").toString()) >= 100000);
        // Menu item 1 is chosen while the first download is stopped at 100000 bytes; holdAt is
        // raised only afterwards, so the first download must not finish on its own.
        choose(fragment, 0, 1);
        web.holdAt = Integer.MAX_VALUE;
        ProgressBarText progress = ((View) row(fragment, 0).get("view")).findViewById(R.id.progressBarText);
        // The row's progress text must read the translated "paused"; the paused row is then at
        // status 3, and the queued one stays at 6.
        Loopback.waitFor(() -> progress.getText().equals(Translations.translate("paused")));
        assertEquals(3, row(fragment, 0).get("status"));
        assertEquals(6, row(fragment, 1).get("status"));

        // Menu item 4 on the paused row must take the first download on to the end, and the queue
        // then finishes the second; both files must match in full.
        choose(fragment, 0, 4);
        Loopback.waitFor(() -> row(fragment, 0).get("status").equals(4) && row(fragment, 1).get("status").equals(4));
        assertDownloaded(fragment, 0, "big.zip");
        assertDownloaded(fragment, 1, "other.zip");

        web.holdAt = 50000;
        // A finished download is restarted and held again at 50000 bytes, so that the row's action
        // button is clicked while the transfer is still running.
        fragment.restartDownload(0);
        Loopback.waitFor(() -> Long.parseLong(row(fragment, 0).get("downloaded").toString()) >= 50000);
        ((View) row(fragment, 0).get("view")).findViewById(R.id.actionButton).performClick();
        assertEquals(5, row(fragment, 0).get("status"));
        web.holdAt = Integer.MAX_VALUE;
        Loopback.waitFor(() -> progress.getText().equals(Translations.translate("cancelled")));
        // After the cancel, the file must not reach its full 400000 bytes.
        assertFalse(new File(row(fragment, 0).get("destination").toString()).length() == 400000);
    }

    @Test
    public void aCancelledDownloadRestartsFromItsMenuWhole() throws Exception {
        web = new Loopback();
        web.holdAt = 50000;
        DownloadFragment fragment = open(web.add("movie.mp4", 150000));
        Loopback.waitFor(() -> Long.parseLong(row(fragment, 0).get("downloaded").toString()) >= 50000);
        // Menu item 2 on the running download gives status 5, and menu item 7 follows at once,
        // before holdAt lets the cancelled transfer read further.
        choose(fragment, 0, 2);
        assertEquals(5, row(fragment, 0).get("status"));
        choose(fragment, 0, 7); // while the cancelled task still waits for its next bytes
        web.holdAt = Integer.MAX_VALUE;
        // The loop waits until the status leaves 2, and that status must then be 4 with the whole
        // file written.
        Loopback.waitFor(() -> !row(fragment, 0).get("status").equals(2));
        assertEquals(4, row(fragment, 0).get("status"));
        assertDownloaded(fragment, 0, "movie.mp4");
    }

    @Test
    public void aPagesFileLinkDownloadsFromTheBrowser() throws Exception {
        web = new Loopback();
        String song = web.add("song.mp3", 40000), clip = web.add("clip.webm", 20000);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        browser.loadUrl(web.add("page.html", 100));
        // The WebView's download listener is called directly, as a link to a file would; the empty
        // content disposition leaves the file name to be taken from the URL.
        shadowOf((WebView) browser.currentTab).getDownloadListener().onDownloadStart(song, "", "", "audio/mpeg", 40000);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("song.mp3", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming must start a DownloadActivity intent, which is built here; the file lands in
        // the browser's selectedPath.
        DownloadFragment fragment = Robolectric.buildActivity(DownloadActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get().runningFragment;
        Loopback.waitFor(() -> row(fragment, 0).get("status").equals(4));
        assertArrayEquals(web.files.get("/song.mp3"), Files.readAllBytes(new File(browser.selectedPath, "song.mp3").toPath()));

        // The download panel: it opens from its bar, and its button downloads the offered file.
        BrowserActivity.collapsedLayout.performClick();
        // Clicking the collapsed bar hides that bar.
        assertEquals(View.GONE, BrowserActivity.collapsedLayout.getVisibility());
        BrowserActivity.downloadUrl = clip;
        BrowserActivity.downloadButton.performClick();
        // The download button starts an activity whose data is the static downloadUrl.
        assertEquals(clip, shadowOf(browser).getNextStartedActivity().getDataString());
    }
}
