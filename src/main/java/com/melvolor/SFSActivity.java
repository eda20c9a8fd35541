/*
 * This screen's behaviour comes from an SfsComponent, which is set as the delegate.
 */
package com.melvolor;

import com.melvolor.base.BaseActivity;

import unnamed.SfsComponent;

public final class SFSActivity extends BaseActivity {
    public SFSActivity() {
        delegate = new SfsComponent(this);
    }
}
