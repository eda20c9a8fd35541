/*
 * Shows text through one shared toast and cancels it two seconds after the latest call.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {
    public static Handler handler = new Handler();
    public static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };
    public static Toast toast;

    public static void showToastRes(Context context, int stringRes) {
        showToast(context, context.getString(stringRes));
    }

    public static void showToast(Context context, String text) {
        // Dropping the pending hide first means a call within two seconds of the last restarts the
        // countdown instead of being cut short.
        handler.removeCallbacks(hideRunnable);
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        handler.postDelayed(hideRunnable, 2000);
        toast.show();
    }
}
