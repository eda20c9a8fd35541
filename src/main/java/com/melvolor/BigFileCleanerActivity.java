/*
 * This screen's behaviour comes from a BigFileCleanerComponent, which the constructor assigns to
 * the inherited delegate field.
 */
package com.melvolor;

import com.melvolor.base.BaseActivity;
import com.melvolor.bigfile.BigFileCleanerComponent;

public final class BigFileCleanerActivity extends BaseActivity {
    public BigFileCleanerActivity() {
        delegate = new BigFileCleanerComponent(this);
    }
}
