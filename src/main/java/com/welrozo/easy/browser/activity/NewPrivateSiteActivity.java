/*
 * Edits or creates a private-site entry with a title and a URL. onCreate fills both inputs from
 * the title, url and time extras when they are present, and a time of zero marks a new entry.
 * saveSite rejects blank input with a toast, then either inserts a new PRIVATESITE row stamped
 * with the current time or replaces the row keyed by the old time with one that keeps that time.
 * Afterwards it opens PrivateSiteActivity. Back and the up button instead open
 * AddPrivateSiteActivity with the check extra set.
 */
package com.welrozo.easy.browser.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;
import com.welrozo.easy.browser.R;

import unnamed.PrivateSiteDatabase;
import unnamed.ToastUtil;

public class NewPrivateSiteActivity extends AppCompatActivity {

    public EditText titleInput;
    public EditText urlInput;
    /**
     * TIME of the entry being edited; it stays 0 when no extras were passed, and saveSite treats 0
     * as a new entry. It also serves as the key for deleting the old row.
     */
    public long siteTime;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Intent intent = new Intent(getApplicationContext(), AddPrivateSiteActivity.class);
        intent.putExtra("check", true);
        safeStartActivity(this, intent);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.edit_bookmark));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_new_private);
        final Bundle data = getIntent().getExtras();
        titleInput = findViewById(R.id.title_input);
        // Tapping either input clears its text.
        titleInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                NewPrivateSiteActivity.this.clearTitle(v);
            }
        });
        urlInput = findViewById(R.id.url_input);
        urlInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                NewPrivateSiteActivity.this.clearUrl(v);
            }
        });
        ((Button) findViewById(R.id.add_bookmark_button)).setOnClickListener(new View.OnClickListener() {
            // Captures the launch extras so saveSite deletes the old row only when the screen was
            // opened with extras.
            Bundle savedExtras = data;

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                saveSite(savedExtras);
            }
        });
        // Bundle.getLong returns 0 when the time key is missing, which keeps saveSite on the
        // new-entry path.
        if (data != null) {
            titleInput.setText(data.getString("title"));
            urlInput.setText(data.getString("url"));
            siteTime = data.getLong("time");
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button behaves like back: it finishes and opens AddPrivateSiteActivity with check
        // set to true.
        if (item.getItemId() == android.R.id.home) {
            finish();
            Intent intent = new Intent(getApplicationContext(), AddPrivateSiteActivity.class);
            intent.putExtra("check", true);
            safeStartActivity(this, intent);
        }
        return true;
    }


    public void saveSite(Bundle data) {
        // Both fields must be non-blank before anything is opened or written.
        if (String.valueOf(urlInput.getText()).trim().equals("") || String.valueOf(titleInput.getText()).trim().equals("")) {
            ToastUtil.showToastRes(getApplicationContext(), R.string.invalid_bookmark);
            return;
        }
        // The database is opened before the branch, and its helper is closed only after the next
        // screen has been started.
        PrivateSiteDatabase database = new PrivateSiteDatabase(getApplicationContext());
        database.open(true);
        // Example: extras with time 42 replace the row whose TIME is 42 with one still stamped 42;
        // without extras, siteTime is 0 and a fresh row gets System.currentTimeMillis().
        if (siteTime == 0) {

            String title = String.valueOf(titleInput.getText());
            String url = String.valueOf(urlInput.getText());
            long time = System.currentTimeMillis();
            // The trimmed check repeats the blank check above.
            if (!title.trim().isEmpty() && !url.trim().isEmpty() && time >= 0) {
                ContentValues values = new ContentValues();
                values.put("TITLE", title.trim());
                values.put("URL", url.trim());
                values.put("TIME", time);
                // This path shows no success toast, unlike the edit path.
                database.db.insert("PRIVATESITE", null, values);
            }
        } else {
            if (data != null) {
                data.getString("title");
                data.getString("url");
                long time = siteTime;
                // The old row is matched by its TIME value alone, so every row sharing that
                // timestamp is removed before the edited one is inserted.
                if (time > 0) {
                    database.db.execSQL("DELETE FROM PRIVATESITE WHERE TIME = " + time);
                }
            }
            String title = String.valueOf(titleInput.getText());
            String url = String.valueOf(urlInput.getText());
            // Reusing siteTime keeps the entry's original timestamp, so the next edit finds it by
            // the same key.
            long time = siteTime;
            // The title and URL are not blank (checked above), so the row is inserted again.
            if (!title.trim().isEmpty() && !url.trim().isEmpty() && time >= 0) {
                ContentValues values = new ContentValues();
                values.put("TITLE", title.trim());
                values.put("URL", url.trim());
                values.put("TIME", time);
                database.db.insert("PRIVATESITE", null, values);

            }
            ToastUtil.showToastRes(getApplicationContext(), R.string.success);

        }
        // finish() only schedules the close, so starting the next screen and closing the helper
        // still run afterwards.
        finish();
        Intent intent = new Intent(getApplicationContext(), PrivateSiteActivity.class);
        intent.putExtra("check", true);
        safeStartActivity(this, intent);
        database.helper.close();
    }



    public void clearTitle(View view) {
        titleInput.setText("");
    }

    public void clearUrl(View view) {
        urlInput.setText("");
    }

    // Logs the call and starts the activity; a null intent is ignored.
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
