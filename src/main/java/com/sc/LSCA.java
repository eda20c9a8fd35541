/*
 * Handles a launcher shortcut tap by reading the intent's data string. Each case logs a named
 * click event, opens one target and finishes, so nothing of this screen stays on the stack.
 */
package com.sc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.activity.LowActivity;
import com.norlatec.CA;

import unnamed.AnalyticsTracker;
import unnamed.AppHelper;
import unnamed.DownloadHelper;

public class LSCA extends LowActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent lastIntent = getIntent();
        // The default "1" is kept only when there is no intent; an intent without data gives null.
        String shortcutId = "1";

        if (lastIntent != null){
            shortcutId = lastIntent.getDataString();
        }

        // Null or empty data takes the boost path, the same as "3" and any unknown value.
        if (TextUtils.isEmpty(shortcutId)){
            AnalyticsTracker.trackShortcutClick(this,"boost");
            CA.startWithDefaults(this);
            finish();
            return;
        }

        // "1" opens search, "2" opens a fixed web page, and "4" opens downloads with the source
        // "shortcut".
        if (shortcutId.equals("1")){
            AnalyticsTracker.trackShortcutClick(this,"search");
            AppHelper.openSearch(this);
            finish();
            return;
        }
        if (shortcutId.equals("2")){
            AnalyticsTracker.trackShortcutClick(this,"video");
            AppHelper.openUrl(this,"https://coub.com/view/tiae4");
            finish();
            return;
        }

        if (shortcutId.equals("3")){
            AnalyticsTracker.trackShortcutClick(this,"boost");
            CA.startWithDefaults(this);
            finish();
            return;
        }

        if (shortcutId.equals("4")){
            AnalyticsTracker.trackShortcutClick(this,"download");
            DownloadHelper.openDownloadActivity(this,"shortcut",true);
            finish();
            return;
        }
        // Any value not matched above, for example "7", falls through to the boost path.
        AnalyticsTracker.trackShortcutClick(this,"boost");
        CA.startWithDefaults(this);
        finish();
    }
}
