/*
 * Shows a settings fragment for choosing which browser data to clear, and a button that opens a
 * Yes/No confirmation dialog. The static clearData reads six flags from the default shared
 * preferences, keyed by string resources, and wipes each chosen store in turn while a
 * non-cancelable progress dialog is up. It then sets databaseChanged, and both back and up return
 * that to the caller as the extra "DB_CHANGE" with RESULT_OK.
 */
package com.welrozo.easy.browser.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebViewDatabase;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.welrozo.easy.browser.R;

import unnamed.AppUtils;
import unnamed.BookmarkDbHelper;
import unnamed.CancelClickListener;
import unnamed.ConfirmClickListener;
import unnamed.SettingsFragment;
import unnamed.ToastUtil;

public class ClearActivity extends AppCompatActivity {

    public Button clearButton;
    /**
     * This stays false until clearData runs and is never reset, so every later exit reports true.
     */
    public boolean databaseChanged = false;

    public static void clearData(final ClearActivity activity) {
        // When a key is unset, history and cache default to true, while bookmarks, cookies, form
        // data and passwords default to false. So with untouched settings, only history and cache
        // are cleared.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        String cleanBookmarksKey = activity.getString(R.string.db_bookmark);
        final boolean cleanBookmarks = pref.getBoolean(cleanBookmarksKey, false);
        String cleanHistoryKey = activity.getString(R.string.db_history);
        final boolean cleanHistory = pref.getBoolean(cleanHistoryKey, true);
        String cleanCookiesKey = activity.getString(R.string.db_cookies);
        final boolean cleanCookies = pref.getBoolean(cleanCookiesKey, false);
        String cleanFormDataKey = activity.getString(R.string.db_formdata);
        final boolean cleanFormData = pref.getBoolean(cleanFormDataKey, false);
        String cleanCacheKey = activity.getString(R.string.db_cache);
        final boolean cleanCache = pref.getBoolean(cleanCacheKey, true);
        String cleanPasswordKey = activity.getString(R.string.db_passwort);
        final boolean cleanPasswords = pref.getBoolean(cleanPasswordKey, false);

        // All clearing runs synchronously inside this method, between show() and dismiss().
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setMessage(activity.getString(R.string.label_clear));
        dialog.show();

        if (cleanBookmarks) {
            BookmarkDbHelper bookmarkDbHelper = new BookmarkDbHelper(activity);
            // Removes every row of the BOOKMARKS table with one SQL statement and then closes the
            // helper.
            bookmarkDbHelper.getWritableDatabase().execSQL("DELETE FROM BOOKMARKS");
            bookmarkDbHelper.close();
        }
        if (cleanHistory) {
            AppUtils.clearHistory(activity);
        }
        if (cleanCookies) {
            AppUtils.clearCookies(activity);
        }
        if (cleanFormData) {
            // Form data is cleared through the platform WebViewDatabase instead of AppUtils.
            WebViewDatabase database = WebViewDatabase.getInstance(activity);
            database.clearFormData();
        }
        if (cleanCache) {
            AppUtils.clearCache(activity);
        }
        if (cleanPasswords) {
            AppUtils.clearPasswords(activity);
        }
        dialog.hide();
        dialog.dismiss();

        activity.databaseChanged = true;
        // The toast appears whenever this method reaches its end, even if no flag was set.
        ToastUtil.showToastRes(activity, R.string.notice_clear);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clear);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Clear Data");
        }

        // Because this is the framework fragment manager, SettingsFragment must be a platform
        // fragment, not an AndroidX one.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, new SettingsFragment()).commit();
        clearButton = findViewById(R.id.clear_button);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearActivity activity = ClearActivity.this;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Note");
                builder.setIcon(R.drawable.ic_clean_search_his);
                // Because the dialog is not cancelable, it closes only through Yes or No; the Yes
                // listener receives this activity.
                builder.setMessage("Are you sure you want to clean?").setCancelable(false)
                        .setPositiveButton("Yes", new ConfirmClickListener(activity))
                        .setNegativeButton("No", new CancelClickListener(activity));
                builder.create().show();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        Intent backIntent = new Intent();
        // The result is sent even if nothing was cleared, and in that case it carries false.
        backIntent.putExtra("DB_CHANGE", databaseChanged);
        setResult(Activity.RESULT_OK, backIntent);
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns the same result as back, while other items do nothing but still report as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            Intent backIntent = new Intent();
            backIntent.putExtra("DB_CHANGE", databaseChanged);
            setResult(Activity.RESULT_OK, backIntent);
            finish();
        }

        return true;
    }

}
