package com.tools.videodownloader;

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

import com.welrozo.easy.browser.App;
import com.welrozo.easy.browser.activity.BrowserActivity;

import unnamed.AppHelper;
import unnamed.AppDownloadCallback;
import unnamed.DownloadCallback;
import unnamed.DownloadHelper;
import unnamed.InterstitialAdManager;
import unnamed.Preconditions;
import unnamed.VideoListFragment;

public final class DownloadFileActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        if (DownloadHelper.downloadRequested) {
            DownloadCallback listener = DownloadHelper.callback;
            if (listener != null) {
                AppDownloadCallback browserCallback = (AppDownloadCallback) listener;
                BrowserActivity browserActivity = ((App) getApplicationContext()).browserActivity;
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
            ActionBar supportActionBar2 = getSupportActionBar();
            Preconditions.checkNotNull(supportActionBar2);
            supportActionBar2.setDisplayHomeAsUpEnabled(true);
        }
        if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        DownloadHelper.getDatabaseHelper().getWritableDatabase();
        VideoListFragment newInstance = VideoListFragment.newInstance(false, "");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        Preconditions.checkNotNullExpressionValue(beginTransaction, "fragmentManager.beginTransaction()");
        beginTransaction.replace(R.id.main_fragment, newInstance);
        beginTransaction.commit();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.downloadAdContainer);
        DownloadCallback listener = DownloadHelper.callback;
        if (listener != null) {
            AppDownloadCallback browserCallback = (AppDownloadCallback) listener;
            InterstitialAdManager.loadNativeAd(this, frameLayout, 32);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Preconditions.checkNotNullParameter(menuItem, "menuItem");
        if (menuItem.getItemId() != 16908332) {
            return true;
        }
        finish();
        return true;
    }
}
