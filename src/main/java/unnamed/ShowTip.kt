/*
 * Top-level helper for toasts.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

// A toast from any thread: it is shown on the main looper.
fun showTip(context: Context, text: String) {
    // Posting returns at once, so the toast appears after the caller continues, even when the call
    // is made on the main thread.
    Handler(Looper.getMainLooper()).post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
}
