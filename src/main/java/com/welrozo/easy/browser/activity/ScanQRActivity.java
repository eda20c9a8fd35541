/*
 * Scans a QR code either live from the camera through ZXingScannerView or from a gallery image
 * decoded on a background AsyncTask. Both paths meet in deliverScanResult and then showResult.
 * Text that URLUtil accepts as a URL is returned to the caller at once. Any other text appears in
 * an overlay whose buttons copy it, return it or dismiss it. resultShown records whether that
 * overlay is open, so the finish icon closes the overlay before it closes the screen. The camera
 * is started in onCreate and onResume and stopped in onPause, but the result handler is attached
 * only in onResume.
 */
package com.welrozo.easy.browser.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.safedk.android.utils.Logger;
import com.welrozo.easy.browser.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import unnamed.AppState;

public class ScanQRActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    /**
     * Decodes the image at a Uri off the main thread. Any exception leaves the result null,
     * including an unreadable image or a decode that finds no code. onPostExecute then shows a
     * toast instead of a result.
     */
    public class ImageDecodeTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            Bitmap bitmap;
            String decoded = null;
            try {
                Uri uri = ((Uri[]) params)[0];

                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // One ARGB int per pixel, the layout RGBLuminanceSource expects. A 4000 by 3000
                // photo needs 12,000,000 ints, about 48 MB.
                int[] pixels = new int[(width * height)];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                // The pixels are already copied out, so the bitmap is freed before decoding
                // starts.
                bitmap.recycle();
                MultiFormatReader codeReader = new MultiFormatReader();
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
                // Null hints make MultiFormatReader try its default set of formats, not QR alone.
                codeReader.setHints(null);
                // When no code is found, decode throws and the catch below leaves the result null.
                decoded = codeReader.decode(binaryBitmap).getText();

            } catch (Exception e) {
                e.printStackTrace();

            }
            return decoded;
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread, so the UI can be updated directly.
            String text = (String)result;
            super.onPostExecute(text);
            if (text != null) {

                deliverScanResult(ScanQRActivity.this, text);
            } else {
                ScanQRActivity activity = ScanQRActivity.this;
                Toast.makeText(activity, activity.getString(R.string.tqr), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public ZXingScannerView scannerView;
    /**
     * Mirrors the torch state, because the scanner view is only ever told the new value.
     */
    public boolean flashOn = false;
    /**
     * True while the text overlay is visible. It decides whether the finish icon closes the
     * overlay or the activity.
     */
    public boolean resultShown = false;
    public RelativeLayout resultLayout;
    public TextView resultText;

    /**
     * Returns the text under the "result" extra with RESULT_OK and closes the screen.
     * AppState.scanResultReturned is set to 1 first.
     */
    public final void finishWithResult(String url) {
        AppState.scanResultReturned = 1;
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", url);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Plain text, such as a phone number, is not a valid URL, so it stays on screen in the overlay
     * instead of closing the activity.
     */
    public final void showResult(String result) {
        if (URLUtil.isValidUrl(result)) {
            finishWithResult(result);
        } else {
            resultLayout.setVisibility(View.VISIBLE);
            resultShown = true;
            resultText.setText(result);
        }
    }

    @Override
    public void handleResult(Result result) {
        deliverScanResult(this, result.getText());
    }

    /**
     * Shared entry point for both the camera path and the gallery path.
     */
    public static void deliverScanResult(ScanQRActivity activity, String result) {
        activity.showResult(result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, which the openLibrary button sends, triggers a decode, and only
        // with RESULT_OK and a picked Uri. A cancelled pick returns silently.
        if (requestCode != 0 || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;

        Uri imageFileUri = data.getData();
        new ImageDecodeTask().execute(new Uri[]{imageFileUri});
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCloseQRLayout:
                resultLayout.setVisibility(View.GONE);
                resultShown = false;
                break;
            case R.id.btnCopyQRLayout:
                // Copies the overlay text to the clipboard and then closes the screen without
                // setting a result.
                String receivedText = resultText.getText().toString();
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText(getString(R.string.toc), receivedText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, getString(R.string.toc), Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.btnOpenQRLayout:
                // Returns the overlay text as the result even though showResult already found it
                // is not a valid URL.
                finishWithResult(resultText.getText().toString());
                break;
            case R.id.ivFinishQR:
                // First press with the overlay open only hides it; a second press finishes.
                if (!resultShown) {
                    finish();
                } else {
                    resultLayout.setVisibility(View.GONE);
                }
                resultShown = false;
                break;
            case R.id.ivFlash:
                // XOR with true flips the flag, so false becomes true and true becomes false.
                boolean newState = flashOn ^ true;
                flashOn = newState;
                scannerView.setFlash(newState);
                break;
            case R.id.openLibrary:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Request code 0 must match the check in onActivityResult, or the picked image is
                // ignored.
                safeStartActivityForResult(this, Intent.createChooser(intent, "Select Picture"), 0);
                break;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qr_scan);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Scan QR-Code");
        }
        // The scanner view is built in code and placed inside content_frame from the layout.
        scannerView = new ZXingScannerView(this);
        ((ViewGroup) findViewById(R.id.content_frame)).addView(this.scannerView);
        scannerView.startCamera();
        ImageView finishButton = findViewById(R.id.ivFinishQR);
        finishButton.setOnClickListener(this);
        TextView libraryButton = findViewById(R.id.openLibrary);
        libraryButton.setOnClickListener(this);
        ImageView flashButton = findViewById(R.id.ivFlash);
        flashButton.setOnClickListener(this);
        resultLayout = findViewById(R.id.resultLayout);
        resultText = findViewById(R.id.text_message);
        // Starts hidden, which matches resultShown starting false.
        resultLayout.setVisibility(View.GONE);

        Button openButton = findViewById(R.id.btnOpenQRLayout);
        openButton.setOnClickListener(this);
        Button copyButton = findViewById(R.id.btnCopyQRLayout);
        copyButton.setOnClickListener(this);
        Button closeButton = findViewById(R.id.btnCloseQRLayout);
        closeButton.setOnClickListener(this);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        // Home finishes the activity and still lets the superclass handle the item.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Teardown runs on every pause, and onResume sets the result handler and starts the camera again.
     */
    public void onPause() {
        super.onPause();
        this.scannerView.stopCamera();
    }

    public void onResume() {
        super.onResume();
        this.scannerView.setResultHandler(this);
        this.scannerView.startCamera();
    }

    /**
     * Logs the call, skips a null intent, then starts the intent for a result with the given
     * request code.
     */
    public static void safeStartActivityForResult(ComponentActivity componentActivity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }

        componentActivity.startActivityForResult(intent, requestCode);
    }

}
