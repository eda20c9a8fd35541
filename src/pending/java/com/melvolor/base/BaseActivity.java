package com.melvolor.base;

import d.common.AbsActivity;

import unnamed.AppHelper;
import unnamed.yk1;

public abstract class BaseActivity extends AbsActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        yk1.e(permissions, "permissions");
        yk1.e(grantResults, "grantResults");
        // Super runs first, then AppHelper receives every permission result, including code 111
        // from the cleaner screens.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppHelper.handlePermissionResult(requestCode, permissions, grantResults, this);
    }
    
}
