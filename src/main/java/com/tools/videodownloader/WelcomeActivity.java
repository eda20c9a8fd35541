/*
 * Drives the launch screen. onCreate hides the system bars, starts a progress runnable and four
 * background threads. The threads set up the youtube-dl library, store two downloaded JSON configs
 * in shared preferences and check for an app update. Each thread posts progressUpdater to the
 * main-thread handler when it ends, so the counters only change on the main thread. Once
 * completedTasks reaches totalTasks, with the screen not paused and no forced update dialog up,
 * startNextActivity opens the guide on first launch or MainActivity otherwise. onResume repeats
 * that check for work that finished while paused.
 */
package com.tools.videodownloader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.preference.PreferenceManager;

import com.safedk.android.utils.Logger;
import com.yausername.youtubedl_android.YoutubeDL;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.DownloadHelper;
import unnamed.Preconditions;
import unnamed.Strings;
import unnamed.WelcomeProgressRunnable;

public final class WelcomeActivity extends AppCompatActivity {
    /**
     * Set once the forced update dialog is shown; from then on neither progressUpdater nor
     * onResume moves on, so the dialog's button is the only way out.
     */
    public boolean forceUpdateShown;
    public ProgressBar progressBar;
    /**
     * True between onPause and onResume; progressUpdater does not navigate while it is set.
     */
    public boolean paused;
    /**
     * Value shown on the progress bar, raised by progressUpdater toward 500.
     */
    public int progress;
    public final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(DownloadHelper.appContext);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Five-second connect, write and read timeouts bound how long a slow server can hold each
     * task; a timeout surfaces as an exception that each fetch catches.
     */
    public final OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
    /**
     * Number of progressUpdater runs needed before leaving; each of the four background tasks
     * posts one when it ends normally.
     */
    public final int totalTasks = 7;
    public int completedTasks = 0;

    public static final void checkAppUpdate(final WelcomeActivity welcomeActivity) {
        Preconditions.checkNotNullParameter(welcomeActivity, "this$0");
        Request request;
        try {
            // The URL is the stored update_check_url, or the string resource default, with the
            // installed versionName appended directly. If the package lookup throws, the exception
            // is rethrown out of the thread and this task posts no progress.
            request = new Request.Builder().url(Preconditions.stringPlus(welcomeActivity.preferences.getString("update_check_url", welcomeActivity.getString(R.string.update_check_url)), DownloadHelper.appContext.getPackageManager().getPackageInfo(DownloadHelper.appContext.getPackageName(), 0).versionName)).build();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
        Response response = null;
        try {
            response = welcomeActivity.httpClient.newCall(request).execute();
            // Any status whose decimal form starts with 2, i.e. 200 to 299, counts as success;
            // other codes leave the recommend_update preference as it was.
            if (Strings.startsWith(String.valueOf(response.code()), "2", false, 2)) {
                ResponseBody body = response.body();
                String answer = body == null ? null : body.string();
                // The whole body is compared, so only exactly force or recommend has an effect.
                // The dialog has to be built on the main thread, hence the post.
                if (Preconditions.areEqual(answer, "force")) {
                    welcomeActivity.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            WelcomeActivity.showForceUpdateDialog(welcomeActivity);
                        }
                    });
                } else if (Preconditions.areEqual(answer, "recommend")) {
                    welcomeActivity.preferences.edit().putBoolean("recommend_update", true).apply();
                }
            }
        } catch (Exception e) {
            // A network or read failure clears the recommendation flag.
            welcomeActivity.preferences.edit().putBoolean("recommend_update", false).apply();
            e.printStackTrace();
        } finally {
            if (response != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    body.close();
                }
            }
            // Posted in finally so the task counts as done whether the check succeeded, failed or
            // got a non-2xx answer.
            welcomeActivity.handler.post(welcomeActivity.progressUpdater);
        }
    }

    public static final void showForceUpdateDialog(final WelcomeActivity welcomeActivity) {
        Preconditions.checkNotNullParameter(welcomeActivity, "this$0");
        // Set before the dialog is built so any progressUpdater or onResume that runs afterwards
        // cannot navigate past it.
        welcomeActivity.forceUpdateShown = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(welcomeActivity, R.style.AlertDialogTheme);
        builder.setTitle(welcomeActivity.getString(R.string.dialog_force_udpate_title));
        builder.setMessage(welcomeActivity.getString(R.string.dialog_force_update_desc));
        // Not cancelable, so back or a tap outside cannot dismiss it.
        builder.setCancelable(false);
        builder.setPositiveButton(welcomeActivity.getString(R.string.dialog_force_update_ok_button), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                WelcomeActivity.onForceUpdateConfirmed(welcomeActivity, dialogInterface, which);
            }
        });
        builder.show();
    }

    public static final void onForceUpdateConfirmed(WelcomeActivity welcomeActivity, DialogInterface dialogInterface, int which) {
        Preconditions.checkNotNullParameter(welcomeActivity, "this$0");
        // Confirming only closes the launch screen; the flow does not go on to the next activity.
        welcomeActivity.finish();
    }

    public static final void initYoutubeDl(WelcomeActivity welcomeActivity) {
        // Checked exceptions from the library pass through unchanged
        try {
            Preconditions.checkNotNullParameter(welcomeActivity, "this$0");
            // If init throws, the error is rethrown out of the thread and no progress is posted
            // for this task. A failed library update is only logged, and the task still counts as
            // done.
            YoutubeDL.INSTANCE.init(DownloadHelper.appContext);
            try {
                YoutubeDL.INSTANCE.updateYoutubeDL(DownloadHelper.appContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            welcomeActivity.handler.post(welcomeActivity.progressUpdater);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final void fetchDownloadConfig(WelcomeActivity welcomeActivity) {
        Preconditions.checkNotNullParameter(welcomeActivity, "this$0");
        // The file name is appended with no separator, so the stored or default base has to supply
        // any trailing slash.
        Request request = new Request.Builder().url(welcomeActivity.preferences.getString("downloader_config_url", welcomeActivity.getString(R.string.downloader_config_url)) + "dlcfg.json").build();
        Response response = null;
        try {
            response = welcomeActivity.httpClient.newCall(request).execute();
            if (Strings.startsWith(String.valueOf(response.code()), "2", false, 2)) {
                ResponseBody body = response.body();
                Preconditions.checkNotNull(body);
                // The raw response text is stored as is, with no parsing here; a failed or non-2xx
                // fetch keeps whatever was stored before.
                welcomeActivity.preferences.edit().putString("download_service.downloader_config_string", body.string()).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    body.close();
                }
            }
            welcomeActivity.handler.post(welcomeActivity.progressUpdater);
        }
    }

    public static final void fetchPopularConfig(WelcomeActivity welcomeActivity) {
        Preconditions.checkNotNullParameter(welcomeActivity, "this$0");
        // Same base URL as the download config, with rec/all.json appended.
        Request request = new Request.Builder().url(welcomeActivity.preferences.getString("downloader_config_url", welcomeActivity.getString(R.string.downloader_config_url)) + "rec/all.json").build();
        Response response = null;
        try {
            response = welcomeActivity.httpClient.newCall(request).execute();
            if (Strings.startsWith(String.valueOf(response.code()), "2", false, 2)) {
                ResponseBody body = response.body();
                Preconditions.checkNotNull(body);
                welcomeActivity.preferences.edit().putString("home_page.popular_config", body.string()).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    body.close();
                }
            }
            welcomeActivity.handler.post(welcomeActivity.progressUpdater);
        }
    }

    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            WelcomeActivity.this.completedTasks++;
            int totalTasks = WelcomeActivity.this.totalTasks;
            // Each step adds about a seventh of the distance left to 500, using integer division.
            // From 0 it adds 71. At 71 it adds 71 - 10 = 61 to reach 132. Then it adds 71 - 18 =
            // 53 to reach 185, so the steps shrink as the bar fills.
            WelcomeActivity.this.progress += 500 / totalTasks - WelcomeActivity.this.progress / totalTasks;
            ProgressBar progressBar = WelcomeActivity.this.progressBar;
            if (progressBar != null) {
                progressBar.setProgress(WelcomeActivity.this.progress);
            }
            // Moving on needs all three: no forced update dialog, every task reported, and the
            // activity in the foreground; if paused, onResume makes the same move later.
            if (!WelcomeActivity.this.forceUpdateShown && WelcomeActivity.this.completedTasks == WelcomeActivity.this.totalTasks && !WelcomeActivity.this.paused) {
                WelcomeActivity.this.startNextActivity();
                WelcomeActivity.this.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome);
        // Draws edge to edge with the system bars hidden; a swipe shows them for a moment.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars());
        windowInsetsControllerCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android 9 the layout also extends into the display cutout on the short edges.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        this.progressBar = (ProgressBar) findViewById(R.id.welcome_progressbar);
        // Scheduled on the main handler 10 ms after creation.
        this.handler.postDelayed(new WelcomeProgressRunnable(this), 10);
        // The four tasks run in parallel, each on its own thread, and may finish in any order;
        // only the number of progressUpdater posts matters.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                WelcomeActivity.initYoutubeDl(WelcomeActivity.this);
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                WelcomeActivity.fetchPopularConfig(WelcomeActivity.this);
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                WelcomeActivity.checkAppUpdate(WelcomeActivity.this);
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                WelcomeActivity.fetchDownloadConfig(WelcomeActivity.this);
            }
        }).start();
    }

    @Override
    public void onPause() {
        // Stops progressUpdater from opening the next screen while the launch screen is in the
        // background.
        this.paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
        // Covers the last task finishing while paused; a progress of exactly 500 also counts as
        // done.
        if (!this.forceUpdateShown && (this.completedTasks == this.totalTasks || this.progress == 500)) {
            startNextActivity();
            finish();
        }
    }

    public final void startNextActivity() {
        Intent intent;
        // The flag is saved as soon as the guide is chosen, so the guide appears only once even if
        // the user leaves it early.
        if (!this.preferences.getBoolean("welcome_activity.after_guide", false)) {
            intent = new Intent(this, GuideActivity.class);
            this.preferences.edit().putBoolean("welcome_activity.after_guide", true).apply();
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivitySafely(this, intent);
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        // Logs the call first, then starts the activity; a null intent is ignored.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked at run time, so the original throwable
        // leaves unchanged whether it is checked or not. The RuntimeException return type is never
        // produced; it only lets callers put throw in front of the call.
        throw (T) thrown;
    }
}
