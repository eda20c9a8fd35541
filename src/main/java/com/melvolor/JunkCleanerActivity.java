/*
 * This screen's behaviour comes from a JunkCleanerComponent, which is set as the inherited
 * delegate.
 */
package com.melvolor;

import com.melvolor.base.BaseActivity;
import com.melvolor.junk.JunkCleanerComponent;

public final class JunkCleanerActivity extends BaseActivity {
    public JunkCleanerActivity() {
        delegate = new JunkCleanerComponent(this);
    }
}
