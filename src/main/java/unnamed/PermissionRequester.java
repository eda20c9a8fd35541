/*
 * Runtime permission requests. Below Android M, or with no permissions given, the callback is told
 * at once that the request was granted. Otherwise the callback is stored under a random request
 * code and PermissionActivity is started with the permissions and that code as extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsez.android.lib.filechooser.permissions.PermissionActivity;
import com.safedk.android.utils.Logger;

import java.util.Random;

public final class PermissionRequester {

    public static final Random random = new Random();
    public static final SparseArray<PermissionCallback> requestCallbacks = new SparseArray<>();

    public static void requestPermissions(@NonNull Context context, @Nullable PermissionCallback callback,
                                          String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions.length == 0) {
            if(callback != null){
                // A null callback is skipped here but is still stored as null on the other path.
                callback.onGranted(permissions);
            }
            return;
        }

        // Codes range from 0 to 1023, and put replaces any callback already stored under the same
        // code.
        int requestCode = random.nextInt(1024);

        requestCallbacks.put(requestCode,callback);
        // NO_ANIMATION keeps the helper activity's launch from showing a transition.
        Intent intent = new Intent(context,PermissionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("PERMISSIONS",permissions)
                .putExtra("REQUEST_CODE",requestCode);
        safedkStartActivity(context,intent);
    }

    public interface PermissionCallback {

        void onDenied(String[] permissions);

        void onGranted(String[] permissions);

        void onRationale(String[] permissions);

    }

    // Logs the call through SafeDK, then starts the activity unless the intent is null.
    public static void safedkStartActivity(Context ctx,Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        ctx.startActivity(intent);
    }
}
