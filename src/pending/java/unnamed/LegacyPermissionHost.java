package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

/**
 * Host for API levels below 23. Requesting permissions or showing a rationale always throws, and
 * hasPermission always returns false.
 */
public class LegacyPermissionHost<T> extends PermissionHelper<T> {
    public LegacyPermissionHost(@NonNull T host){
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public Context getContext2() {
        // Only Activity and Fragment hosts are accepted; a fragment that is not attached returns a
        // null context.
        if (host instanceof Activity) {
            return (Context) host;
        } else if (host instanceof Fragment) {
            Fragment hostFragment = (Fragment) host;
            return hostFragment.getContext();
        } else {
            throw new IllegalStateException("Unknown host: " + host);
        }
    }

    @Override
    public void showRationale(
            @NonNull String title,
            @NonNull String message,
            @NonNull String positiveButton,
            @StyleRes int theme,
            int requestCode,
            @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public boolean hasPermission(@NonNull String perm) {
        return false;
    }
}
