// Stand-in for obsez android-file-chooser's permission activity (not served here): asks for the
// permissions that PermissionRequester names and answers the callback stored under the request code.
package com.obsez.android.lib.filechooser.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionRequester;

public class PermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("PERMISSIONS");
        int requestCode = getIntent().getIntExtra("REQUEST_CODE", 0);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            answer(requestCode, permissions, new String[0]);
        } else {
            requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        answer(requestCode, getIntent().getStringArrayExtra("PERMISSIONS"), denied.toArray(new String[0]));
    }

    private void answer(int requestCode, String[] permissions, String[] denied) {
        PermissionRequester.PermissionCallback callback = PermissionRequester.requestCallbacks.get(requestCode);
        PermissionRequester.requestCallbacks.remove(requestCode);
        if (callback != null) {
            if (denied.length == 0) {
                callback.onGranted(permissions);
            } else {
                callback.onDenied(denied);
            }
        }
        finish();
    }
}
