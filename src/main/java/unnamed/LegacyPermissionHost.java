/*
 * Adapts EasyPermissions' PermissionHelper to hosts where runtime permission requests do not
 * apply. The context comes from the host, which has to be an Activity or a Fragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * Host for API levels below 23. Requesting permissions or showing a rationale always throws, and
 * shouldShowRequestPermissionRationale always returns false.
 */
public class LegacyPermissionHost<T> extends PermissionHelper<T> {
    public LegacyPermissionHost(@NonNull T host){
        super(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public Context getContext() {
        // Activity is checked first. A Fragment host returns its own getContext, which is null
        // while detached, and any other host type throws.
        if (getHost() instanceof Activity) {
            return (Context) getHost();
        } else if (getHost() instanceof Fragment) {
            Fragment hostFragment = (Fragment) getHost();
            return hostFragment.getContext();
        } else {
            throw new IllegalStateException("Unknown host: " + getHost());
        }
    }

    @Override
    public void showRequestPermissionRationale(
            @NonNull String title,
            @NonNull String message,
            @NonNull String positiveButton,
            @StyleRes int theme,
            int requestCode,
            @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return false;
    }
}
