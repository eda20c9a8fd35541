/*
 * This screen's behaviour comes from a ClipboardCleanerComponent, which the constructor assigns to
 * the inherited delegate field.
 */
package com.melvolor;

import com.melvolor.base.BaseActivity;

import unnamed.ClipboardCleanerComponent;

public final class ClipboardCleanerActivity extends BaseActivity {
    public ClipboardCleanerActivity() {
        delegate = new ClipboardCleanerComponent(this);
    }
}
