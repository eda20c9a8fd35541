/*
 * Handles the scan button by recording a qrCode entry click. It then starts ScanQRActivity for a
 * result with request code 94. When the camera permission is missing on Android 6.0 and later, it
 * asks for that permission with request code 23 instead.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;
import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.activity.ScanQRActivity;

public class ScanQrClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public ScanQrClickListener(final BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.trackEntryClick(this.activity.analytics, "qrCode");

        // Before Android 6.0 the camera permission is granted at install time
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            final Intent intent = new Intent(activity, ScanQRActivity.class);
            // Both launch paths go through the helper, so the logging and the null check apply to
            // either.
            startActivityForResultLogged(activity, intent, 94);
        } else {
            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // This path only asks for the permission; no scan starts from this click.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA},
                        23);
            } else {
                final Intent intent = new Intent(activity, ScanQRActivity.class);
                startActivityForResultLogged(activity, intent, 94);
            }
        }
    }

    /**
     * Writes a fixed debug line through Logger, then starts the activity unless the intent is
     * null, in which case nothing happens.
     */
    public static void startActivityForResultLogged(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
