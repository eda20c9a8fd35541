/*
 * Holds an incoming link briefly before deciding where it goes. onCreate records the link as
 * currentSite and schedules a task that, 512 ms later, opens it in BrowserActivity unless a second
 * link has already arrived as newSite, and then finishes. A link delivered to onNewIntent inside
 * that window cancels the timer. If it is the same URL, an options dialog is shown and
 * onOptionSelected acts on a chosen position; a different URL is handed to HolderService through
 * the static PendingSite.pending slot. onDestroy cancels the timer, shows a toast if the service
 * was started, and clears every field.
 */
package com.welrozo.easy.browser.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;
import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.service.HolderService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppUtils;
import unnamed.BookmarkDatabase;
import unnamed.DownloadItem2;
import unnamed.HolderCancelListener;
import unnamed.HolderItemClickListener;
import unnamed.OptionsAdapter;
import unnamed.PendingSite;
import unnamed.ThemedContextWrapper;
import unnamed.ToastUtil;

public class HolderActivity extends AppCompatActivity {

    /**
     * Set only after HolderService has been started in onNewIntent; onDestroy reads it to decide
     * whether to show the waiting-list toast.
     */
    public boolean serviceStarted = false;

    /**
     * currentSite is the link from the launching intent; newSite becomes non-null once a second
     * link arrives, which stops the timer task from forwarding.
     */
    public DownloadItem2 currentSite = null;
    public DownloadItem2 newSite = null;
    public Timer timer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a data URI there is nothing to hold, so the activity closes at once.
        if (getIntent() == null || getIntent().getData() == null) {
            finish();
            return;
        }

        currentSite = new DownloadItem2();
        currentSite.title = getString(R.string.name);
        currentSite.url = getIntent().getData().toString();
        getIntent().getData().toString();
        currentSite.time = System.currentTimeMillis();

        // Runs on the Timer's background thread, not the UI thread. Example: a link opened once
        // leaves newSite null, so after 512 ms it is forwarded with nohistory false; a second link
        // within that time sets newSite, so forwarding is skipped, though finish() still runs.
        TimerTask forwardTask = new TimerTask() {
            @Override
            public void run() {
                if (currentSite != null && newSite == null) {
                    Intent intent = new Intent(getApplicationContext(), BrowserActivity.class);
                    intent.putExtra("url", getIntent().getData().toString());
                    intent.putExtra("nohistory", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    safeStartActivity(HolderActivity.this, intent);
                }


                finish();
            }
        };
        timer = new Timer();
        // A one-shot delay of 512 ms; both onNewIntent and onDestroy cancel it.
        timer.schedule(forwardTask, 512);
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps a pending task from starting BrowserActivity after this activity
        // is gone.
        if (timer!=null) timer.cancel();
        if (serviceStarted) ToastUtil.showToastRes(this, R.string.holder_added_to_waiting_list);
        currentSite = null;
        newSite = null;
        timer = null;
        serviceStarted = false;
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A second intent with no data, or one arriving after onDestroy has cleared currentSite,
        // just closes the holder.
        if (intent == null || intent.getData() == null || currentSite == null) {
            finish();
            return;
        }

        // Stops the forwarding task so that only this method decides what happens to both links.
        if (timer != null) timer.cancel();
        newSite = new DownloadItem2();
        newSite.title = getString(R.string.name);
        newSite.url = intent.getData().toString();
        newSite.time = System.currentTimeMillis();

        // Example: opening the same URL twice within 512 ms reaches the dialog, while two
        // different URLs fall through to HolderService.
        if (currentSite.url.equals(newSite.url)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ThemedContextWrapper(HolderActivity.this));
            builder.setCancelable(true);

            FrameLayout holder = (FrameLayout) getLayoutInflater().inflate(R.layout.dialog_holder_options, null, false);
            builder.setView(holder);

            ArrayList<String> options = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.holder_options)));

            ListView list = holder.findViewById(R.id.holder_options);
            ArrayAdapter<String> adapter = new OptionsAdapter(this, R.layout.item_holder_options, options);
            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            AlertDialog dialog = builder.create();
            dialog.setOnCancelListener(new HolderCancelListener(this));
            dialog.show();

            list.setOnItemClickListener(new HolderItemClickListener(this, dialog));
            // Returning here keeps the activity alive while the dialog is shown; onOptionSelected
            // finishes it after a choice.
            return;
        }

        Intent holderServiceIntent = new Intent(getApplicationContext(), HolderService.class);
        holderServiceIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        holderServiceIntent.setSelector(null);
        // PendingSite.pending is a single static slot, so a later link overwrites an earlier one
        // not yet taken; the class lock orders this write with other code that synchronizes on the
        // class.
        synchronized (PendingSite.class) {
            PendingSite.pending = newSite;
        }
        startService(holderServiceIntent);
        // Recorded so that onDestroy, which follows finish(), shows the waiting-list toast.
        serviceStarted = true;
        finish();
    }

    public void exitHolder() {
        finish();
    }

    /**
     * Positions follow the order of R.array.holder_options: 0 reopens currentSite in
     * BrowserActivity through the OPEN extra, 1 copies its URL, and 2 saves it as a bookmark. Any
     * other position only closes the dialog and the activity.
     */
    public void onOptionSelected(AlertDialog dialog, int position) {
        if (position == 0) {
            Intent back = new Intent(getApplicationContext(), BrowserActivity.class);
            back.putExtra("OPEN", currentSite.url);
            back.addCategory(Intent.CATEGORY_BROWSABLE);
            back.setSelector(null);

            safeStartActivity(this, back);
        } else if (position == 1) {
            AppUtils.copyLink(getApplicationContext(), currentSite.url);
        } else if (position == 2) {
            BookmarkDatabase bookmarks = new BookmarkDatabase(getApplicationContext());
            bookmarks.open(true);
            bookmarks.insertBookmark(currentSite);
        }

        // The dialog is closed before finish() so its window does not outlive the activity.
        dialog.hide();
        dialog.dismiss();
        finish();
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
