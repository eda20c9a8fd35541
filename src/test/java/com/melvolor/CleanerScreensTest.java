package com.melvolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlatec.CA;
import com.welrozo.easy.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan screens on files put on the device: each lists them with their sizes, and its clean
 * deletes the ticked ones on the clean screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanerScreensTest {

    static File file(File dir, String path, int size) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Lets the scan thread post its stages until the header shows the total. */
    static <T extends Activity> T scanned(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type).setup().get();
        for (int i = 0; i < 100 && activity.findViewById(R.id.toolbarStatisticsView).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static String header(Activity activity) {
        return ((TextView) activity.findViewById(R.id.junkCardJunkText)).getText().toString();
    }

    /** Clicks the clean button and runs the clean screen it opens to its result. */
    static CA clean(Activity activity, int type) {
        activity.findViewById(R.id.contentClearButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CA.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("k1_1", 0));
        CA page = Robolectric.buildActivity(CA.class, intent).setup().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        return page;
    }

    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.contentRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void junkScanListsCachesApksAndResidualFilesAndCleansTheTicked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File storage = Environment.getExternalStorageDirectory();
        File cache = file(context.getCacheDir(), "web/page.tmp", 1000);
        File apk = file(storage, "Download/old.apk", 2000);
        File residual = file(storage, "Android/data/com.gone.app/files/left.dat", 300);

        JunkCleanerActivity activity = scanned(JunkCleanerActivity.class);
        // Residual files start unticked: the ticked cache and APK make the clean button's figure.
        assertEquals(context.getString(R.string.clean_button_size, "3.00 kB"),
                ((TextView) activity.findViewById(R.id.contentClearButton)).getText().toString());
        assertEquals("3.30 kB", header(activity));

        CA page = clean(activity, 999);
        assertFalse(cache.exists());
        assertFalse(apk.exists());
        assertTrue(residual.exists());
        assertEquals("3.00 kB freed", ((TextView) page.findViewById(R.id.contentSummaryText)).getText().toString());
    }

    @Test
    public void imageScanSortsPicturesAndCleansScreenshotsAndThumbnails() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File shot = file(storage, "Pictures/Screenshots/shot.png", 1000);
        File thumb = file(storage, "DCIM/.thumbnails/t.jpg", 500);
        File photo = file(storage, "DCIM/Camera/photo.jpg", 700);

        ImageCleanerActivity activity = scanned(ImageCleanerActivity.class);
        assertEquals("2.20 kB", header(activity));

        CA page = clean(activity, 19);
        assertFalse(shot.exists());
        assertFalse(thumb.exists());
        assertTrue(photo.exists());
        assertEquals("1.50 kB freed", ((TextView) page.findViewById(R.id.contentSummaryText)).getText().toString());
    }

    @Test
    public void videoScanCleansOnlyTheTickedVideos() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File keep = file(storage, "Movies/keep.mp4", 2000);
        File old = file(storage, "Movies/old.mp4", 1000);

        VideoCleanerActivity activity = scanned(VideoCleanerActivity.class);
        assertEquals("3.00 kB", header(activity));
        View first = row(activity, 1);
        View keepRow = ((TextView) first.findViewById(R.id.itemTitle)).getText().equals("keep.mp4") ? first : row(activity, 2);
        keepRow.findViewById(R.id.itemCheckBox).performClick();

        clean(activity, 9);
        assertFalse(old.exists());
        assertTrue(keep.exists());
    }
}

