package com.melvolor;

import android.content.Context;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import unnamed.ActivityLauncher;
import unnamed.FileListComponent;
import unnamed.FileListModel;
import unnamed.IntentHelper;
import unnamed.yk1;

public final class FileListActivity extends BaseActivity {

    public FileListActivity() {
        component = new FileListComponent(this);
    }

    /**
     * Builds an explicit intent that carries the model, then hands it to ActivityLauncher instead
     * of calling startActivity directly.
     */
    public static final void start(Context context, FileListModel model) {
        yk1.e(context, "context");
        yk1.e(model, "model");
        Intent intent = new Intent(context, FileListActivity.class);
        IntentHelper helper = IntentHelper.INSTANCE;
        IntentHelper.putModel(intent, model);
        ActivityLauncher launcher = ActivityLauncher.INSTANCE;
        ActivityLauncher.launch(context, intent);
    }

}
