/*
 * This screen's behaviour comes from an AppManagerComponent, which the constructor assigns to the
 * inherited delegate field.
 */
package com.melvolor;

import com.melvolor.base.BaseActivity;

import unnamed.AppManagerComponent;

public final class AppManagerActivity extends BaseActivity {
    public AppManagerActivity() {
        delegate = new AppManagerComponent(this);
    }
}
