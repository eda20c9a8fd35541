/*
 * Hosts the download list screen. It sets up the up button, asks for storage permission on older
 * Android versions and opens the download database. It then places a VideoListFragment into the
 * main container and, only when DownloadHelper has a callback set, loads a native ad. Back and the
 * up button both just finish the activity, but back first reports the close through AppHelper when
 * a download was requested and a callback exists.
 */
package com.tools.videodownloader;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import unnamed.AppHelper;
import unnamed.DownloadCallback;
import unnamed.DownloadHelper;
import unnamed.InterstitialAdManager;
import unnamed.Preconditions;
import unnamed.VideoListFragment;

public final class DownloadFileActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // The close is reported only when both the static downloadRequested flag is true and a
        // callback is set; if either is missing, back just finishes.
        if (DownloadHelper.downloadRequested) {
            DownloadCallback listener = DownloadHelper.callback;
            if (listener != null) {
                AppHelper.onDownloadScreenClosed(this);
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_downloadfile);
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            Preconditions.checkNotNull(supportActionBar);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // From Android 10 (Q) onward no request is made; request code 1 has no result handler
        // here, so the screen carries on whether or not the user grants it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        // Asking for a writable database makes the helper open it up front; the returned handle is
        // not kept.
        DownloadHelper.getDatabaseHelper().getWritableDatabase();
        VideoListFragment fragment = VideoListFragment.newInstance(false, "");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        Preconditions.checkNotNullExpressionValue(beginTransaction, "fragmentManager.beginTransaction()");
        // Using replace rather than add means a recreated activity still holds a single list
        // fragment in main_fragment.
        beginTransaction.replace(R.id.main_fragment, fragment);
        beginTransaction.commit();
        FrameLayout adContainer = findViewById(R.id.downloadAdContainer);
        DownloadCallback listener = DownloadHelper.callback;
        if (listener != null) {
            InterstitialAdManager.loadNativeAd(this, adContainer, 32);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Preconditions.checkNotNullParameter(menuItem, "menuItem");
        // Every item other than home is reported as handled without doing anything.
        if (menuItem.getItemId() != android.R.id.home) {
            return true;
        }
        finish();
        return true;
    }
}
