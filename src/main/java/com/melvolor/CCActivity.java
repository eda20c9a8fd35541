package com.melvolor;

import com.melvolor.base.BaseActivity;

import unnamed.ClipboardCleanerComponent;

public final class CCActivity extends BaseActivity {
    public CCActivity() {
        // Uses the same ClipboardCleanerComponent type as ClipboardCleanerActivity; only the
        // activity class differs.
        delegate = new ClipboardCleanerComponent(this);
    }
}
