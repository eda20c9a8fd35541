/*
 * Checks QR scanning from a picked gallery image and from a live camera frame, and that the
 * browser loads a scanned URL. pickImage renders a QR code, or a plain white image, into a PNG in
 * the cache directory, hands its file Uri back as the picker's result, then polls until the
 * scanner finishes or shows a toast. Native graphics mode gives real pixels for encoding and
 * decoding, and ImageFromUri makes MediaStore decode the actual file. The camera test writes the
 * code into the luminance plane of an NV21 buffer at the scanner's framing rectangle and feeds it
 * straight to the scanner view.
 */
package com.welrozo.easy.browser;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.activity.ScanQRActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics makes setPixel, compress and decodeStream work on real pixel data, which reading
 * the QR code depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScanQRTest.ImageFromUri.class)
public class ScanQRTest {

    /** Robolectric's MediaStore hands back a blank 100x100 bitmap; Android reads the image behind the Uri. */
    @Implements(MediaStore.Images.Media.class)
    public static class ImageFromUri {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
            // Decodes whatever the resolver opens for the Uri; decodeStream returns null for data
            // it cannot decode, and try-with-resources closes the stream either way.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private static ScanQRActivity pickImage(Intent scan, String text) throws Exception {
        ScanQRActivity activity = Robolectric.buildActivity(ScanQRActivity.class, scan).setup().get();
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        if (text != null) {
            // The writer scales the code, quiet zone included, to the requested 300x300, so each
            // matrix cell maps to exactly one pixel, true bits becoming black.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    image.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // The image is always written to the same cache file, so each pick replaces the previous
        // one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clearing earlier toasts lets the loop below treat any toast as coming from this pick.
        ShadowToast.reset();
        activity.findViewById(R.id.openLibrary).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The picker's result is delivered as RESULT_OK with the file's Uri, as if the user had
        // chosen it.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Up to 50 passes of 100 ms, about 5 seconds at most; each pass idles the main looper so
        // results posted back to it are handled.
        for (int i = 0; i < 50 && !activity.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void theQrButtonScansAPickedImageAndTheBrowserOpensItsUrl() throws Exception {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        browser.findViewById(R.id.scan_qr).performClick();
        // Without camera permission the QR button first asks for it; the test expects request code
        // 23 and Robolectric's REQUEST_PERMISSIONS intent.
        assertEquals(23, shadowOf(browser).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(browser).getNextStartedActivity().getAction());

        shadowOf(browser.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once permission is granted and the result delivered, the browser starts the scanner for
        // a result with request code 94.
        browser.onRequestPermissionsResult(23, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(94, scan.requestCode);
        ScanQRActivity activity = pickImage(scan.intent, "https://example.com/page");
        assertTrue(activity.isFinishing());
        // The scanner's result code and intent are replayed into the browser, which must then load
        // the decoded URL.
        shadowOf(browser).receiveResult(scan.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("https://example.com/page", shadowOf((WebView) browser.currentTab).getLastLoadedUrl());

        // An image with no code yields the tqr toast and leaves the scanner open for another try.
        activity = pickImage(scan.intent, null);
        assertEquals(activity.getString(R.string.tqr), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCameraFrameOfTextShowsThePanelWithCopy() throws Exception {
        // Registering one camera lets Camera.open succeed under ShadowCamera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ScanQRActivity activity = Robolectric.buildActivity(ScanQRActivity.class).setup().visible().get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The camera's frame: a code of the text inside the viewfinder, in the Y plane of NV21 data.
        Rect frame = activity.scannerView.getFramingRectInPreview(size.width, size.height);
        // A square side that fits the framing rectangle keeps the code undistorted.
        int side = Math.min(frame.width(), frame.height());
        BitMatrix code = new QRCodeWriter().encode("Hello, QR", BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width * height luminance bytes followed by half as many chroma bytes, for
        // example 100x100 gives 10000 + 5000 = 15000.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // 255 is white luminance, so everything outside the code reads as background.
        Arrays.fill(data, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // The Y plane is row-major, so pixel (x, y) of the code sits at (frame.top + y) *
                // width + frame.left + x.
                data[(frame.top + y) * size.width + frame.left + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        activity.scannerView.onPreviewFrame(data, camera);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.resultLayout).getVisibility());
        assertEquals("Hello, QR", ((TextView) activity.findViewById(R.id.text_message)).getText().toString());
        // The copy button must put the decoded text on the clipboard as the first item of the
        // primary clip.
        activity.findViewById(R.id.btnCopyQRLayout).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello, QR", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
