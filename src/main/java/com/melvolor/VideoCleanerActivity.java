package com.melvolor;

import android.app.Activity;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import unnamed.ActivityLauncher;
import unnamed.AppHelper;
import unnamed.VideoCleanerComponent;
import kotlin.jvm.internal.Intrinsics;

public final class VideoCleanerActivity extends BaseActivity {

    public VideoCleanerActivity() {
        delegate = new VideoCleanerComponent(this);
    }

    /**
     * Same flow as ImageCleanerActivity, which also uses request code 111: a permission result
     * alone does not show which screen asked, so AppHelper.permissionScreen keeps it.
     */
    public static final void startWithStoragePermission(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!AppHelper.hasStoragePermission(activity)) {
            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            AppHelper.permissionScreen = VideoCleanerActivity.class;
            activity.requestPermissions(permissions, 111);
        } else {
            Intent intent = new Intent(activity, VideoCleanerActivity.class);
            ActivityLauncher.launch(activity, intent);
        }
    }
}
