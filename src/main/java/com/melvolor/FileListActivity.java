/*
 * This screen is run by a FileListComponent delegate. Its static start() attaches a FileListModel
 * to the launch intent through IntentHelper and hands that intent to ActivityLauncher.
 */
package com.melvolor;

import android.content.Context;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import unnamed.ActivityLauncher;
import unnamed.FileListComponent;
import unnamed.FileListModel;
import unnamed.IntentHelper;
import kotlin.jvm.internal.Intrinsics;

public final class FileListActivity extends BaseActivity {

    public FileListActivity() {
        delegate = new FileListComponent(this);
    }

    public static final void start(Context context, FileListModel model) {
        // Both arguments must be non-null, because the Kotlin checks throw at once otherwise.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        Intent intent = new Intent(context, FileListActivity.class);
        IntentHelper.attachData(intent, model);
        ActivityLauncher.launch(context, intent);
    }

}
