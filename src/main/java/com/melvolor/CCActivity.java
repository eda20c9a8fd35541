package com.melvolor;

import com.melvolor.base.BaseActivity;

import unnamed.CleanerComponent;

public final class CCActivity extends BaseActivity {
    public CCActivity() {
        // Uses the same CleanerComponent type as ClipboardCleanerActivity; only the activity class
        // differs.
        delegate = new CleanerComponent(this);
    }
}
