/*
 * Runs the video downloader end to end against VideoSite, an HTTP server started before each test
 * and stopped after it. A page is opened in MainActivity's web tab, and the WebViewClient
 * callbacks a real load would fire are replayed by hand. The test then waits for the download icon
 * to switch drawables, opens the detected-videos sheet and clicks its download button. Outcomes
 * are read back from the first download_video row in DownloadHelper's database, and from the saved
 * file through the content resolver. Every wait goes through site.until with a condition, so
 * background download work and the main looper can both progress.
 */
package com.tools.videodownloader;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.DatabaseHelper;
import unnamed.DownloadHelper;
import unnamed.DownloaderUtils;
import unnamed.SettingFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {
    /**
     * The web field holds the controller of the MainActivity that openPage built, so tearDown can
     * destroy it and the rotation test can recreate it. It stays null in tests that never open a
     * page.
     */
    private VideoSite site;
    private org.robolectric.android.controller.ActivityController<MainActivity> web;

    @Before
    public void setUp() throws Exception {
        // A fresh server is made for each test. Its files map supplies the bytes that the
        // downloaded files are compared with.
        site = new VideoSite();
        site.runService();
    }

    @After
    public void tearDown() {
        // Only openPage sets web, so tests that build other activities skip the destroy.
        if (web != null) {
            web.destroy();
        }
        // A delay of zero stops the server without waiting for open exchanges to finish.
        site.server.stop(0);
    }

    /** Opens a page in the web tab as the WebView would report it: its own request, then loaded. */
    private FragmentActivity openPage(String url) throws Exception {
        // The controller is stored in the field rather than a local variable so that tearDown and
        // recreate can reach it.
        web = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentActivity activity = web.get();
        DownloaderUtils.INSTANCE.openUrl(activity, url, false);
        // Runs the main-looper work queued by openUrl before web_view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView webView = activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The main-frame request is intercepted first (page is true), then the start, history
        // update and finish callbacks follow. Detection that keys off any of these callbacks
        // therefore sees the page.
        client.shouldInterceptRequest(webView, request(url, true));
        client.onPageStarted(webView, url, null);
        client.doUpdateVisitedHistory(webView, url, false);
        client.onPageFinished(webView, url);
        return activity;
    }

    private void awaitDownloadable(FragmentActivity activity) throws Exception {
        // Compares the resource id the icon's drawable was created from, so the wait ends only
        // once the icon is set from R.drawable.downloadable.
        site.until(() -> shadowOf(((ImageView) activity.findViewById(R.id.download_icon)).getDrawable()).getCreatedFromResId() == R.drawable.downloadable);
    }

    /** Opens the detected-videos sheet from the download icon, once it lists the one video. */
    private View openSheet(FragmentActivity activity, String title) throws Exception {
        activity.findViewById(R.id.download_icon_pad).performClick();
        // The sheet is a fragment added after the click. The wait needs it to appear first, and
        // then needs its list to hold exactly one row.
        site.until(() -> sheet(activity) != null);
        View sheet = sheet(activity).requireView();
        site.until(() -> ((ListView) sheet.findViewById(R.id.download_video_list)).getChildCount() == 1);
        assertEquals(title, ((TextView) sheet.findViewById(R.id.download_video_title)).getText().toString());
        return sheet;
    }

    /** Downloads what the detected-videos sheet lists. */
    private void downloadFromSheet(FragmentActivity activity, String title) throws Exception {
        openSheet(activity, title).findViewById(R.id.download_button_background).performClick();
        // The wait ends once the first row's status is neither 1 nor 2. That also includes -1 when
        // the table is empty, so callers then assert the exact value.
        site.until(() -> status() != 1 && status() != 2);
    }

    /**
     * Returns the first DownloadFragment among the support fragments, or null before one is added.
     * After recreate it is called on the new activity instance.
     */
    private static DownloadFragment sheet(FragmentActivity activity) {
        return (DownloadFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof DownloadFragment).findFirst().orElse(null);
    }

    private int status() {
        // Reads only the row with the lowest id and returns -1 when there are no rows, which the
        // clear test relies on.
        try (Cursor cursor = DownloadHelper.getDatabaseHelper().getReadableDatabase().rawQuery("select status from download_video order by id", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    private String column(String name) {
        // The name is placed straight into the query text, so it must be a column of
        // download_video. At least one row must exist, because the result of moveToFirst is not
        // checked before getString.
        try (Cursor cursor = DownloadHelper.getDatabaseHelper().getReadableDatabase().rawQuery("select " + name + " from download_video order by id", null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private byte[] library() throws Exception {
        // The file column is parsed as a Uri and opened through the application's content
        // resolver, and the whole stream is read into memory.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(column("file")))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void videoFilePageIsDetectedAndDownloadedIntoTheLibrary() throws Exception {
        FragmentActivity activity = openPage(site.url("/video.mp4"));
        awaitDownloadable(activity);
        downloadFromSheet(activity, "video");
        assertEquals(3, status());
        // The saved file must match the served bytes exactly.
        assertArrayEquals(site.files.get("/video.mp4"), library());
        // The column helper reads with getString, so the duration is compared as the string 12.
        assertEquals("12", column("duration"));
        // Advances 200 ms of main-thread time so that the start of DownloadFileActivity after the
        // download is in the queue.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(DownloadFileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clipThatAPageRequestsIsDetectedWithItsFrameSizeAndItsSheetOutlivesARotation() throws Exception {
        FragmentActivity activity = openPage(site.url("/page.html"));
        android.webkit.WebView webView = activity.findViewById(R.id.web_view);
        // An inline data: request comes before the clip, yet the sheet must still list exactly one
        // video.
        shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request("data:image/png;base64,iVBORw0KGgo=", false));
        // The clip is requested as a subresource of the loaded page (page is false), not as a page
        // of its own.
        shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request(site.url("/media/clip.mp4"), false));
        awaitDownloadable(activity);
        Spinner formats = openSheet(activity, "Video 1").findViewById(R.id.video_formats);
        // The selected format's label must begin with the clip's frame size, 64x48, followed by a
        // space.
        assertTrue(formats.getSelectedItem().toString().startsWith("64x48 "));
        // Recreate destroys the activity and builds a new one through the same controller, so
        // web.get() returns the new instance. The sheet must be restored there by the fragment
        // manager.
        web.recreate();
        assertTrue(sheet(web.get()) != null);
    }

    @Test
    public void encryptedHlsStreamIsDetectedAndJoined() throws Exception {
        FragmentActivity activity = openPage(site.url("/hls/master.m3u8"));
        awaitDownloadable(activity);
        downloadFromSheet(activity, "Video 2");
        assertEquals(3, status());
        // By default, the file must equal the high variant's two .plain segments joined in order.
        assertArrayEquals(joined("high"), library());
    }

    @Test
    public void theHlsVariantChosenInTheSheetIsTheOneDownloaded() throws Exception {
        FragmentActivity activity = openPage(site.url("/hls/master.m3u8"));
        awaitDownloadable(activity);
        View sheet = openSheet(activity, "Video 2");
        ((Spinner) sheet.findViewById(R.id.video_formats)).setSelection(1);
        // Lets the spinner's selection reach its listener before the download button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.download_button_background).performClick();
        site.until(() -> status() != 1 && status() != 2);
        // Choosing index 1 must yield the low variant's segments, so that variant is second in the
        // spinner's list.
        assertArrayEquals(joined("low"), library());
    }

    /**
     * Concatenates segment 0 and then segment 1 of the variant. For example, segments of 3 and 5
     * bytes give an 8-byte array whose second part starts at index 3.
     */
    private byte[] joined(String variant) {
        byte[] first = site.files.get("/hls/" + variant + "/seg0.plain"), second = site.files.get("/hls/" + variant + "/seg1.plain");
        byte[] joined = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    @Test
    public void pageVideoWhoseAddressAnswers404FailsWithItsReasonAndTheSettingsClearRemovesIt() throws Exception {
        FragmentActivity activity = openPage(site.url("/page.html"));
        // A new WebJsInterface reports a poster and a video address as a direct resource. It is
        // given no activity, so what it records must reach the open page without a reference to
        // it.
        new WebJsInterface().addDirectResource("VIDEO", site.url("/poster.png"), site.url("/gone.mp4"));
        awaitDownloadable(activity);
        downloadFromSheet(activity, "Video 1");
        // A failure still leaves its row, its thumbnail file and one history row. The settings
        // clear below must remove all three.
        assertEquals(4, status());
        assertEquals("100", column("failed_reason"));
        File thumbnail = new File(column("thumbnail"));
        assertTrue(thumbnail.exists());
        assertEquals(1, DatabaseUtils.queryNumEntries(DownloadHelper.getDatabaseHelper().getReadableDatabase(), "history"));

        activity.findViewById(R.id.setting_tab).performClick();
        // Shows the setting fragment so that it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((SettingFragment) activity.getSupportFragmentManager().findFragmentByTag("setting")).requireView()
                .findViewById(R.id.clear_icon_background).performClick();
        // Confirming the dialog starts the clear, and the idle after it lets the clear finish
        // before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A status of -1 means no download_video row is left.
        assertEquals(-1, status());
        assertFalse(thumbnail.exists());
        assertEquals(0, DatabaseUtils.queryNumEntries(DownloadHelper.getDatabaseHelper().getReadableDatabase(), "history"));
    }

    @Test
    public void downloadsListResumesAnInterruptedDownloadAndShowsWhyOneFailed() throws Exception {
        DatabaseHelper db = DownloadHelper.getDatabaseHelper();
        // Rows a and b are seeded directly: a with status 2, and b with status 4 and failed_reason
        // 100.
        db.getWritableDatabase().execSQL("insert into download_video (id, title, thumbnail, duration, size, status, region, failed_reason) values "
                + "('a', 'Clip', '', 0, 0, 2, 'http://page', 0), ('b', 'Gone', '', 0, 0, 4, 'http://page', 100)");
        byte[] video = site.files.get("/video.mp4");
        // Half of the served bytes go into a file named after row a in videoDir. Beside it, a.rec
        // holds a serialized Mp4DownloadTaskResumeContext naming the source, so the downloads list
        // can continue from the partial file.
        try (FileOutputStream half = new FileOutputStream(db.videoDir() + "/a.mp4")) {
            half.write(video, 0, video.length / 2);
        }
        try (ObjectOutputStream record = new ObjectOutputStream(new FileOutputStream(db.videoDir() + "/a.rec"))) {
            record.writeObject(new DownloadService.Mp4DownloadTaskResumeContext(site.url("/video.mp4")));
        }
        FragmentActivity activity = Robolectric.buildActivity(DownloadFileActivity.class).setup().get();
        // The status helper reads row a, because 'a' sorts before 'b' by id.
        site.until(() -> status() == 3);
        assertArrayEquals(video, library());
        // The failed row b must show this text somewhere visible in the window.
        site.until(() -> shows(activity.getWindow().getDecorView(), "The download address has expired"));
    }

    @Test
    public void interruptedHlsDownloadResumesFromItsRecordAndOneWhoseStreamMovedFails() throws Exception {
        DatabaseHelper db = DownloadHelper.getDatabaseHelper();
        // Both rows start with status 2 and a failed_reason of 0.
        db.getWritableDatabase().execSQL("insert into download_video (id, title, thumbnail, duration, size, status, region, failed_reason) values ('h', 'Stream', '', 0, 0, 2, 'http://page', 0), ('m', 'Moved', '', 0, 0, 2, 'http://page', 0)");
        for (String[] task : new String[][]{{"h", "/hls/low/index.m3u8"}, {"m", "/moved/index.m3u8"}}) {
            try (ObjectOutputStream record = new ObjectOutputStream(new FileOutputStream(db.videoDir() + "/" + task[0] + ".rec"))) {
                // Both records carry the low variant's playlist text, but the record for m names
                // the /moved address instead of the low index.
                record.writeObject(new DownloadService.HLSDownloadTaskResumeContext(site.url(task[1]), new String(site.files.get("/hls/low/index.m3u8"))));
            }
        }
        FragmentActivity activity = Robolectric.buildActivity(DownloadFileActivity.class).setup().get();
        // The status helper reads row h, because 'h' sorts before 'm'. The wait therefore needs h
        // finished and the failure text for m shown.
        site.until(() -> status() == 3 && shows(activity.getWindow().getDecorView(), "Download failed"));
        assertArrayEquals(joined("low"), library());
    }

    /**
     * Searches depth first. A TextView only counts if isShown, which requires the view and every
     * ancestor to be visible and attached.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // For a view that is not a ViewGroup, the loop condition is false at once and no children
        // are visited.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a GET request with no headers, no redirect and no gesture. The page flag sets
     * isForMainFrame, which tells the page's own load apart from its subresources.
     */
    private static WebResourceRequest request(String url, boolean page) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return page; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }
}
