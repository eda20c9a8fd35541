/*
 * This screen is run by an ImageCleanerComponent delegate. Its static entry point opens it only
 * when storage permission is already held; otherwise it asks for the two storage permissions
 * instead of launching.
 */
package com.melvolor;

import android.app.Activity;
import android.content.Intent;

import com.melvolor.base.BaseActivity;
import com.melvolor.image.ImageCleanerComponent;

import unnamed.ActivityLauncher;
import unnamed.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ImageCleanerActivity extends BaseActivity {
    public ImageCleanerActivity() {
        delegate = new ImageCleanerComponent(this);
    }

    public static final void startWithStoragePermission(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!AppHelper.hasStoragePermission(activity)) {
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            // Request code 111 alone cannot tell which screen asked. This static field names the
            // target for later, and if the caller is a BaseActivity, its result goes to
            // AppHelper.handlePermissionResult.
            AppHelper.permissionScreen = ImageCleanerActivity.class;
            activity.requestPermissions(permissions, 111);
            return;
        }
        Intent intent = new Intent(activity, ImageCleanerActivity.class);
        ActivityLauncher.launch(activity, intent);
    }

}
