package com.tools.videodownloader;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.DownloadHelper;
import unnamed.ErrorMessages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {
    private VideoSite site;
    private org.robolectric.android.controller.ActivityController<MainActivity> web;

    @Before
    public void setUp() throws Exception {
        site = new VideoSite();
        site.runService();
    }

    @After
    public void tearDown() {
        web.destroy();
        site.server.stop(0);
    }

    /** Opens a page in the web tab as the WebView would report it: its own request, then loaded. */
    private FragmentActivity openPage(String url) throws Exception {
        web = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentActivity activity = web.get();
        ErrorMessages.INSTANCE.openUrl(activity, url, false);
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView webView = activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldInterceptRequest(webView, request(url));
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        site.until(() -> shadowOf(((ImageView) activity.findViewById(R.id.download_icon)).getDrawable()).getCreatedFromResId() == R.drawable.downloadable);
        return activity;
    }

    /** Opens the detected-videos sheet from the download icon, and downloads what it lists. */
    private void downloadFromSheet(FragmentActivity activity, String title) throws Exception {
        activity.findViewById(R.id.download_icon_pad).performClick();
        site.until(() -> sheet(activity) != null);
        View sheet = sheet(activity).requireView();
        site.until(() -> ((ListView) sheet.findViewById(R.id.download_video_list)).getChildCount() == 1);
        assertEquals(title, ((TextView) sheet.findViewById(R.id.download_video_title)).getText().toString());
        sheet.findViewById(R.id.download_button_background).performClick();
        site.until(() -> status() != 1 && status() != 2);
    }

    private static DownloadFragment sheet(FragmentActivity activity) {
        return (DownloadFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof DownloadFragment).findFirst().orElse(null);
    }

    private int status() {
        try (Cursor cursor = DownloadHelper.getDatabaseHelper().getReadableDatabase().rawQuery("select status from download_video", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    private String column(String name) {
        try (Cursor cursor = DownloadHelper.getDatabaseHelper().getReadableDatabase().rawQuery("select " + name + " from download_video", null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private byte[] library() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(column("file")))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void videoFilePageIsDetectedAndDownloadedIntoTheLibrary() throws Exception {
        FragmentActivity activity = openPage(site.url("/video.mp4"));
        downloadFromSheet(activity, "video");
        assertEquals(3, status());
        assertArrayEquals(site.files.get("/video.mp4"), library());
        assertEquals("12", column("duration"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(DownloadFileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void encryptedHlsStreamIsDetectedAndJoined() throws Exception {
        FragmentActivity activity = openPage(site.url("/hls/master.m3u8"));
        downloadFromSheet(activity, "Video 2");
        assertEquals(3, status());
        byte[] first = site.files.get("/hls/high/seg0.plain"), second = site.files.get("/hls/high/seg1.plain");
        byte[] joined = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        assertArrayEquals(joined, library());
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }
}
