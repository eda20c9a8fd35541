/*
 * Each test writes real files, installs packages or sets the clipboard under Robolectric. It then
 * opens a scanner activity, waits for its background scan to show totals, ticks or unticks rows
 * and presses clean. The helpers share these steps: file makes content, scanned waits, header and
 * row read the screen, and clean follows the clean button to CA and runs it. Sizes are compared as
 * formatFileSize text, where 1000 bytes make 1.00 kB.
 */
package com.melvolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlatec.CA;
import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.RewardedAdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        // Creates any missing parent folders and writes size zero bytes, so size 0 gives an empty
        // file that a test may grow itself.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Lets the scan thread post its stages until the header shows the total. */
    static <T extends Activity> T scanned(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type).setup().get();
        // Polls at most 100 times, 20 ms apart, for roughly 2 seconds. A slower scan is not failed
        // here but by the assertions that follow.
        for (int i = 0; i < 100 && activity.findViewById(R.id.toolbarStatisticsView).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs whatever the last stage posted after the header appeared.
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
        // k1_1 carries the screen type, and each cleaner uses its own number, such as 9 for video.
        assertEquals(type, intent.getIntExtra("k1_1", 0));
        CA page = Robolectric.buildActivity(CA.class, intent).setup().get();
        // Advances the main looper by six seconds, so work that CA posts with a delay up to then
        // runs before results are read.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        return page;
    }

    /** The list's row with that title. */
    static View row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.contentRecyclerView);
        // A zero measure followed by a 4000-pixel-high layout makes the list bind rows for every
        // item these tests create, since only bound rows are children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.itemTitle)).getText().toString().equals(title)) return row;
        }
        // A missing title fails the test with that title in the message.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void junkScanListsCachesApksAndResidualFilesAndCleansTheTicked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File storage = Environment.getExternalStorageDirectory();
        File cache = file(context.getCacheDir(), "web/page.tmp", 1000);
        File apk = file(storage, "Download/old.apk", 2000);
        // Sizes of 1000, 2000 and 300 let each total show which files it counts.
        File residual = file(storage, "Android/data/com.gone.app/files/left.dat", 300);

        JunkCleanerActivity activity = scanned(JunkCleanerActivity.class);
        // Residual files start unticked: the ticked cache and APK make the clean button's figure.
        assertEquals(context.getString(R.string.clean_button_size, "3.00 kB"),
                ((TextView) activity.findViewById(R.id.contentClearButton)).getText().toString());
        // The header adds all stages, residual included: 1000 + 2000 + 300 = 3300 bytes, shown as
        // 3.30 kB.
        assertEquals("3.30 kB", header(activity));

        // Type 999 is the junk clean, and its 3000 freed bytes equal the figure on the button.
        CA page = clean(activity, 999);
        assertFalse(cache.exists());
        assertFalse(apk.exists());
        assertTrue(residual.exists());
        assertEquals("3.00 kB freed", ((TextView) page.findViewById(R.id.contentSummaryText)).getText().toString());
    }

    @Test
    public void junkTicksStayAsTheUserLeftThemWhenTheListScrolls() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        file(context.getCacheDir(), "web/page.tmp", 1000);
        // One 1000-byte cache file and five 200-byte APKs tick 2000 bytes, while the 300-byte
        // residual stays unticked.
        for (int i = 0; i < 5; i++) file(Environment.getExternalStorageDirectory(), "Download/" + i + ".apk", 200);
        file(Environment.getExternalStorageDirectory(), "Android/data/com.gone.app/files/left.dat", 300);

        JunkCleanerActivity activity = scanned(JunkCleanerActivity.class);
        RecyclerView list = activity.findViewById(R.id.contentRecyclerView);
        // A 100-pixel-high list shows only a few rows, so scrolling has to recycle them.
        list.layout(0, 0, 480, 100);
        // Rows scrolled away are reused for others: no row keeps its former item's tick.
        for (int i = -25; i < 25; i++) list.scrollBy(0, i < 0 ? 40 : -40);
        // The loop scrolls 25 steps of 40 pixels down and then 25 back up, and the ticked total
        // must still be 2000 bytes.
        assertEquals(context.getString(R.string.clean_button_size, "2.00 kB"),
                ((TextView) activity.findViewById(R.id.contentClearButton)).getText().toString());
    }

    @Test
    public void imageScanSortsPicturesAndCleansScreenshotsAndThumbnails() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File shot = file(storage, "Pictures/Screenshots/shot.png", 1000);
        File thumb = file(storage, "DCIM/.thumbnails/t.jpg", 500);
        File photo = file(storage, "DCIM/Camera/photo.jpg", 700);

        ImageCleanerActivity activity = scanned(ImageCleanerActivity.class);
        // 1000 + 500 + 700 = 2200 bytes, shown as 2.20 kB, so the header counts the camera photo
        // too.
        assertEquals("2.20 kB", header(activity));

        // After the type-19 clean the screenshot and thumbnail are expected gone and the camera
        // photo kept, so 1000 + 500 = 1500 bytes are freed.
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
        // Videos start ticked, so this click unticks keep.mp4, and the type-9 clean must remove
        // only old.mp4.
        row(activity, "keep.mp4").findViewById(R.id.itemCheckBox).performClick();

        clean(activity, 9);
        assertFalse(old.exists());
        assertTrue(keep.exists());
    }

    @Test
    public void bigFilesOpenTheirListOnceUnlockedWhereTheTickedAreCleaned() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File movie = file(Environment.getExternalStorageDirectory(), "Movies/big.mp4", 0);
        try (RandomAccessFile out = new RandomAccessFile(movie, "rw")) {
            // setLength gives a 12,000,000-byte file without writing its bytes.
            out.setLength(12_000_000);
        }

        BigFileCleanerActivity locked = scanned(BigFileCleanerActivity.class);
        // The expected text comes from formatFileSize itself, so the exact figure is not
        // hard-coded.
        assertEquals(Formatter.formatFileSize(context, 12_000_000), header(locked));
        row(locked, context.getString(R.string.type_video)).performClick();
        // While locked, the video row starts nothing and only shows the big_file_still_locked
        // toast.
        assertNull(shadowOf(locked).getNextStartedActivity());
        assertEquals(context.getString(R.string.big_file_still_locked), ShadowToast.getTextOfLatestToast());

        // What the rewarded ad's reward writes.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("a_s_l_files_xsd", 1).apply();
        // A second scan reads the unlocked preference and now opens FileListActivity from the same
        // row.
        BigFileCleanerActivity open = scanned(BigFileCleanerActivity.class);
        row(open, context.getString(R.string.type_video)).performClick();
        FileListActivity list = Robolectric.buildActivity(FileListActivity.class, shadowOf(open).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        row(list, "big.mp4").performClick();
        // Clicking the row itself opens a details dialog titled with the file name, and the
        // checkbox then ticks it for the type-13 clean.
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("big.mp4", ((TextView) details.findViewById(R.id.titleText)).getText().toString());
        details.dismiss();
        row(list, "big.mp4").findViewById(R.id.itemCheckBox).performClick();
        clean(list, 13);
        assertFalse(movie.exists());
    }

    /** Installs an app whose package file holds that many bytes. */
    static void install(String packageName, CharSequence label, int size) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        // sourceDir points at a real file in the app's files folder, and its length is what the
        // screen reports as the app's size.
        app.applicationInfo.sourceDir = file(context.getFilesDir(), packageName + ".apk", size).getPath();
        // The shadow package manager then reports the package to the app as installed.
        shadowOf(context.getPackageManager()).installPackage(app);
    }

    @Test
    public void appManagerListsInstalledAppsAndAsksToUninstallTheTicked() throws Exception {
        install("com.example.notes", "Notes", 4000);

        AppManagerActivity activity = scanned(AppManagerActivity.class);
        assertEquals("4.00 kB", header(activity));
        // Apps start unticked, so this click ticks Notes.
        row(activity, "Notes").findViewById(R.id.itemCheckBox).performClick();
        activity.findViewById(R.id.contentClearButton).performClick();
        // Uninstalling goes through an ACTION_DELETE intent with a package: URI, not through CA.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }

    @Test
    public void appManagerListsAnAppWithAStyledLabel() throws Exception {
        // The label is a styled Spanned, but row still matches it because it compares
        // getText().toString().
        install("com.example.maps", Html.fromHtml("<b>Maps</b>", 0), 4000);
        AppManagerActivity activity = scanned(AppManagerActivity.class);
        assertEquals("4.00 kB", header(activity));
        row(activity, "Maps");
    }

    @Test
    public void clipboardCleanerShowsTheClipboardAndItsCleanEmptiesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "secret text"));

        ClipboardCleanerActivity activity = scanned(ClipboardCleanerActivity.class);
        // The 11-character clip gives a header showing 11 formatted as a size.
        assertEquals(Formatter.formatFileSize(context, 11), header(activity));
        row(activity, "secret text");
        CA page = clean(activity, 21);
        // The type-21 clean must leave no primary clip, and its summary is a fixed string rather
        // than a size.
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals(context.getString(R.string.clipboard_clean_result), ((TextView) page.findViewById(R.id.contentSummaryText)).getText().toString());
    }

    @Test
    public void chatFilesAreListedByKindAndTheTickedCleaned() throws Exception {
        File media = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media");
        // Files under the chat media folders, 1000 bytes of image and 500 of video, make up the
        // 1.50 kB header.
        File photo = file(media, "WhatsApp Images/a.jpg", 1000);
        File movie = file(media, "WhatsApp Video/v.mp4", 500);

        SFSActivity activity = scanned(SFSActivity.class);
        assertEquals("1.50 kB", header(activity));
        // The click unticks the video, so only the image is expected gone after the type-13 clean.
        row(activity, "v.mp4").findViewById(R.id.itemCheckBox).performClick();
        clean(activity, 13);
        assertFalse(photo.exists());
        assertTrue(movie.exists());
    }

    @Test
    public void theBrowsersVideoCleanerButtonOpensTheVideoCleanerOnceStorageIsAllowed() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        browser.findViewById(R.id.video_cleaner).performClick();
        // Robolectric records the requested permissions, and records the system permission request
        // as a started activity.
        String[] asked = shadowOf(browser).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(browser).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Request code 111 and two granted results must match what the activity asked for, after
        // which it opens the video cleaner.
        browser.onRequestPermissionsResult(111, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(VideoCleanerActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bigFilesUnlockedByTheAdAskForStorageAndOpenOnceItIsAllowed() {
        // Only create() runs, so the screen is never started or resumed before the reward.
        BigFileCleanerActivity locked = Robolectric.buildActivity(BigFileCleanerActivity.class).create().get();
        // The user watches the rewarded ad to its end (no ad network here).
        RewardedAdManager.getInstance().onUserRewarded(null, null);
        RewardedAdManager.getInstance().onAdHidden(null);
        // The reward must not close the screen, which asks for storage instead.
        assertFalse(locked.isFinishing());
        String[] asked = shadowOf(locked).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        locked.onRequestPermissionsResult(111, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once storage is allowed, the screen starts a fresh BigFileCleanerActivity.
        assertEquals(BigFileCleanerActivity.class.getName(), shadowOf(locked).getNextStartedActivity().getComponent().getClassName());
    }
}
