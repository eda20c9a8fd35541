/*
 * Shows the download manager screen: two tabs in a ViewPager hold a fragment for running downloads
 * and one for finished files, and a pie chart and two labels show external storage figures. If the
 * "opt_notifications" preference is on (the default), it posts an ongoing notification whose tap
 * reopens this activity. A receiver for the "finish_activity" broadcast closes the screen.
 * onCreate registers that receiver and posts the notification under id 283; onDestroy unregisters
 * the receiver and cancels that same id, so the two must stay paired.
 */
package com.welrozo.easy.browser.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.timqi.sectorprogressview.SectorProgressView;
import com.welrozo.easy.browser.R;

import unnamed.AppHelper;
import unnamed.DatabaseHelper2;
import unnamed.DownloadFragment;
import unnamed.DownloadTabListener;
import unnamed.FileCategoryFragment;
import unnamed.SearchSuggestions;
import unnamed.StringUtils;
import unnamed.Translations;

/**
 * Holds the two tab fragments in fields so the pager adapter hands back these same instances
 * instead of building new ones.
 */
public class DownloadActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SharedPreferences preferences;

    public NotificationManager notificationManager;

    public DownloadFragment runningFragment;

    public FileCategoryFragment downloadsFragment;
    public SectorProgressView progressView;
    /**
     * Cached once per instance and used to pick the receiver registration and the notification
     * builder path.
     */
    public int sdkVersion = Build.VERSION.SDK_INT;
    public TextView percentView;
    // The download list's home button sends "finish_activity" so that every open download screen
    // closes, including those the notification opened on top of each other.
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.set_download_lable);

        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The flag-taking registerReceiver overload exists only from API 33; RECEIVER_NOT_EXPORTED
        // limits the close broadcast to this app.
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, new IntentFilter("finish_activity"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, new IntentFilter("finish_activity"));
        }

        new DatabaseHelper2(DownloadActivity.this, "downloadmanager", null, 2);


        // A missing preference counts as on, so a fresh install shows the notification.
        if (preferences.getBoolean("opt_notifications", true)) {

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification notification;

            // Tapping the notification starts DownloadActivity again, which is why several of
            // these screens can stack up.
            PendingIntent pendingIntent =
                    AppHelper.getPendingActivity(DownloadActivity.this, 0,
                            new Intent(DownloadActivity.this, DownloadActivity.class));

            // The builder path depends on the API level: before 16 only getNotification() exists,
            // 16 to 20 use build(), 21 to 25 also set an accent color (setColor arrived in 21),
            // and 26 and later must name a channel.
            if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {

                notification = new Notification.Builder(DownloadActivity.this)
                        .setContentTitle("Download Manager")
                        .setContentText(Translations.translate("running"))
                        .setSmallIcon(R.drawable.launcher_icon)
                        .setContentIntent(pendingIntent)
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .getNotification();


            } else if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
                notification = new Notification.Builder(DownloadActivity.this)
                        .setContentTitle("Download Manager")
                        .setContentText(Translations.translate("running"))
                        .setSmallIcon(R.drawable.launcher_icon)
                        .setContentIntent(pendingIntent)
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .build();


            } else if (sdkVersion < Build.VERSION_CODES.O) {


                notification = new Notification.Builder(DownloadActivity.this)
                        .setContentTitle("Download Manager")
                        .setContentText(Translations.translate("running"))
                        .setSmallIcon(R.drawable.launcher_icon)
                        .setColor(0x4EBF46)
                        .setContentIntent(pendingIntent)
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .build();


            } else {

                String CHANNEL_ID = "1329";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;


                    // The channel has to exist before a notification that names it is posted on
                    // API 26+; creating it again with the same id on later launches keeps the
                    // existing channel.
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "terminal", importance);

                    mChannel.setDescription("running");

                    NotificationManager mNotificationManager =
                            getSystemService(NotificationManager.class);

                    mNotificationManager.createNotificationChannel(mChannel);
                }


                notification = new Notification.Builder(DownloadActivity.this, CHANNEL_ID)
                        .setContentTitle("Download Manager")
                        .setContentText(Translations.translate("running"))
                        .setSmallIcon(R.drawable.launcher_icon)
                        .setColor(0x4EBF46)
                        .setContentIntent(pendingIntent)
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .build();


            }

            // The same id 283 is cancelled in onDestroy, so the notification lasts only as long as
            // this activity.
            notificationManager.notify(283, notification);

        }


        runningFragment = new DownloadFragment();

        downloadsFragment = new FileCategoryFragment();


        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager_download);


        // Tab order must match DownloadPagerAdapter.getItem: position 0 is the running downloads and
        // position 1 is the downloaded files.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.download_tab_running));

        tabLayout.addTab(tabLayout.newTab().setText(R.string.download_tab_downloaded));

        // With two pages, a limit of 1 keeps both fragments alive while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(1);
        // The page count comes from the two tabs added just above, so adding a tab also needs a
        // matching case in getItem.
        viewPager.setAdapter(new DownloadPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Swipes move the tab indicator here, and tab taps are handed to DownloadTabListener, so
        // each direction is wired separately.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new DownloadTabListener(DownloadActivity.this));

        long freeBlocks = SearchSuggestions.getAvailableStorageBlocks();
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer percent of free blocks over total blocks, rounded down: 2500 free of 10000 gives
        // 25, which feeds both the pie chart and its label.
        long total = (100 * freeBlocks) / stat.getBlockCount();


        progressView = findViewById(R.id.sectorProgress);

        progressView.setPercent((int) total);

        percentView = findViewById(R.id.storageStatistics);

        percentView.setText((int) total + " ");

        TextView freeSpaceView = findViewById(R.id.sdCardMemory);


        StringBuilder stringBuilder = StringUtils.createBuilder(" ");

        long freeSize = 0;


        String sizeText = null;

        // When external storage is not mounted, sizeText stays null, and the append below then adds
        // the text "null".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            StatFs freeStat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long availableBlocks = freeStat.getAvailableBlocks();
            long blockSize = freeStat.getBlockSize();
            freeSize = availableBlocks * blockSize;

            // Scales bytes to KB and then MB, never higher. For example 5368709120 bytes becomes
            // 5242880 KB and then 5120 "MB". Below 1024 bytes no unit is set and only the digits
            // are shown.
            if (freeSize >= 1024) {
                freeSize /= 1024;

                if (freeSize >= 1024) {
                    freeSize /= 1024;
                    sizeText = "MB";

                } else {
                    sizeText = "KB";
                }
            }

            StringBuilder digits;

            digits = new StringBuilder(Long.toString(freeSize));

            int len = digits.length();

            // group digits in thousands
            while (len - 3 > 0) {
                len -= 3;
                digits.insert(len, ',');
            }

            if (sizeText != null) {
                digits.append(sizeText);

            }

            sizeText = digits.toString();
        }


        freeSpaceView.setText(stringBuilder.append(sizeText).toString());

    }

    /**
     * getItem returns the activity's fragment fields rather than new instances. Positions past 1
     * return null, so numOfPages must not exceed 2.
     */
    public class DownloadPagerAdapter extends FragmentStatePagerAdapter {
        public int numOfPages;

        public DownloadPagerAdapter(FragmentManager fm, int number) {

            super(fm);

            numOfPages = number;

        }

        @Override
        public int getCount() {

            return numOfPages;
        }


        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return runningFragment;

                case 1:
                    return downloadsFragment;

                default:
                    return null;
            }


        }


    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(finishReceiver);
        // notificationManager is assigned only when notifications are enabled; otherwise it is
        // null and the exception from cancel is swallowed here.
        try {
            notificationManager.cancel(283);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the newly delivered intent so later getIntent() calls see it rather than the one
        // that first created the activity.
        setIntent(intent);
        super.onNewIntent(intent);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
