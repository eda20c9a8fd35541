/*
 * This is the base class of the delegate-driven screens. After the superclass handles a permission
 * result, the result also goes to AppHelper.handlePermissionResult along with this activity.
 */
package com.melvolor.base;

import d.common.AbsActivity;

import unnamed.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AbsActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This runs after super, so the shared helper sees every request code, including 111 from
        // the cleaner entry points.
        AppHelper.handlePermissionResult(requestCode, permissions, grantResults, this);
    }
    
}
