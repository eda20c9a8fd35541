package com.tools.videodownloader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
    public boolean forceUpdateShown;
    public ProgressBar progressBar;
    public boolean paused;
    public int progress;
    public final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(DownloadHelper.appContext);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
    public final int totalTasks = 7;
    public int completedTasks = 0;

    public static final void checkAppUpdate(final WelcomeActivity welcomeActivity) {
        Preconditions.checkNotNullParameter(welcomeActivity, "this$0");
        Request build;
        try {
            build = new Request.Builder().url(Preconditions.stringPlus(welcomeActivity.preferences.getString("update_check_url", welcomeActivity.getString(R.string.update_check_url)), DownloadHelper.appContext.getPackageManager().getPackageInfo(DownloadHelper.appContext.getPackageName(), 0).versionName)).build();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
        Response response = null;
        try {
            response = welcomeActivity.httpClient.newCall(build).execute();
            String valueOf = String.valueOf(response.code());
            if (Strings.startsWith(valueOf, "2", false, 2)) {
                ResponseBody body = response.body();
                String string = body == null ? null : body.string();
                if (Preconditions.areEqual(string, "force")) {
                    welcomeActivity.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            WelcomeActivity.showForceUpdateDialog(welcomeActivity);
                        }
                    });
                } else if (Preconditions.areEqual(string, "recommend")) {
                    welcomeActivity.preferences.edit().putBoolean("recommend_update", true).apply();
                }
            }
        } catch (Exception e) {
            welcomeActivity.preferences.edit().putBoolean("recommend_update", false).apply();
            e.printStackTrace();
        } finally {
            if (response != null) {
                ResponseBody body2 = response.body();
                if (body2 != null) {
                    body2.close();
                }
            }
            welcomeActivity.handler.post(welcomeActivity.progressUpdater);
        }
    }

    public static final void showForceUpdateDialog(final WelcomeActivity welcomeActivity) {
        Preconditions.checkNotNullParameter(welcomeActivity, "this$0");
        welcomeActivity.forceUpdateShown = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(welcomeActivity, R.style.AlertDialogTheme);
        builder.setTitle(welcomeActivity.getString(R.string.dialog_force_udpate_title));
        builder.setMessage(welcomeActivity.getString(R.string.dialog_force_update_desc));
        builder.setCancelable(false);
        builder.setPositiveButton(welcomeActivity.getString(R.string.dialog_force_update_ok_button), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                WelcomeActivity.onForceUpdateConfirmed(welcomeActivity, dialogInterface, i);
            }
        });
        builder.show();
    }

    public static final void onForceUpdateConfirmed(WelcomeActivity welcomeActivity, DialogInterface dialogInterface, int i) {
        Preconditions.checkNotNullParameter(welcomeActivity, "this$0");
        welcomeActivity.finish();
    }

    public static final void initYoutubeDl(WelcomeActivity welcomeActivity) {
        // Checked exceptions from the library pass through unchanged
        try {
            Preconditions.checkNotNullParameter(welcomeActivity, "this$0");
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
        Request build = new Request.Builder().url(welcomeActivity.preferences.getString("downloader_config_url", welcomeActivity.getString(R.string.downloader_config_url)) + "dlcfg.json").build();
        Response response = null;
        try {
            response = welcomeActivity.httpClient.newCall(build).execute();
            if (Strings.startsWith(String.valueOf(response.code()), "2", false, 2)) {
                ResponseBody body = response.body();
                Preconditions.checkNotNull(body);
                welcomeActivity.preferences.edit().putString("download_service.downloader_config_string", body.string()).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                ResponseBody body2 = response.body();
                if (body2 != null) {
                    body2.close();
                }
            }
            welcomeActivity.handler.post(welcomeActivity.progressUpdater);
        }
    }

    public static final void fetchPopularConfig(WelcomeActivity welcomeActivity) {
        Preconditions.checkNotNullParameter(welcomeActivity, "this$0");
        Request build = new Request.Builder().url(welcomeActivity.preferences.getString("downloader_config_url", welcomeActivity.getString(R.string.downloader_config_url)) + "rec/all.json").build();
        Response response = null;
        try {
            response = welcomeActivity.httpClient.newCall(build).execute();
            if (Strings.startsWith(String.valueOf(response.code()), "2", false, 2)) {
                ResponseBody body = response.body();
                Preconditions.checkNotNull(body);
                welcomeActivity.preferences.edit().putString("home_page.popular_config", body.string()).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                ResponseBody body2 = response.body();
                if (body2 != null) {
                    body2.close();
                }
            }
            welcomeActivity.handler.post(welcomeActivity.progressUpdater);
        }
    }

    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int i;
            int i2;
            ProgressBar progressBar;
            boolean z;
            int i3;
            int i4;
            WelcomeActivity welcomeActivity = WelcomeActivity.this;
            i = welcomeActivity.completedTasks;
            welcomeActivity.completedTasks = i + 1;
            i2 = WelcomeActivity.this.progress;
            i3 = WelcomeActivity.this.totalTasks;
            int i5 = 500 / i3;
            i4 = WelcomeActivity.this.progress;
            WelcomeActivity.this.progress = i2 + (i5 - (i4 / i3));
            progressBar = WelcomeActivity.this.progressBar;
            if (progressBar != null) {
                i5 = WelcomeActivity.this.progress;
                progressBar.setProgress(i5);
            }
            z = WelcomeActivity.this.forceUpdateShown;
            if (!z && WelcomeActivity.this.completedTasks == WelcomeActivity.this.totalTasks && !WelcomeActivity.this.paused) {
                WelcomeActivity.this.startNextActivity();
                WelcomeActivity.this.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars());
        windowInsetsControllerCompat.setSystemBarsBehavior(2);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
        }
        this.progressBar = (ProgressBar) findViewById(R.id.welcome_progressbar);
        WelcomeProgressRunnable progressRunnable = new WelcomeProgressRunnable(this);
        this.handler.postDelayed(progressRunnable, 10);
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
        this.paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
        if (!this.forceUpdateShown && (this.completedTasks == this.totalTasks || this.progress == 500)) {
            startNextActivity();
            finish();
        }
    }

    public final void startNextActivity() {
        Intent intent;
        if (!this.preferences.getBoolean("welcome_activity.after_guide", false)) {
            intent = new Intent(this, GuideActivity.class);
            this.preferences.edit().putBoolean("welcome_activity.after_guide", true).apply();
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);
    }

    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
