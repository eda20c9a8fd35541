/*
 * Builds Handlers for a given Looper, preferring asynchronous ones, whose messages are not held
 * back by the looper's sync barriers. The object's init block wraps an async main-looper Handler
 * in a kotlinx HandlerContext and throws the result away; runCatching swallows any failure,
 * including a failed reflective lookup. The choreographer field is a volatile, Java-visible slot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.android.HandlerContext

object MainHandlerLoader {

    @Volatile
    @JvmField
    var choreographer: Choreographer? = null

    init {
        // Builds the main-thread dispatcher eagerly; the result is not kept
        runCatching { HandlerContext(createMainHandler(Looper.getMainLooper(), true)) }.getOrNull()
    }

    @JvmStatic
    @VisibleForTesting
    fun createMainHandler(looper: Looper, async: Boolean): Handler =
        if (async) {
            // From API 28, the static Handler.createAsync is called through reflection. Older
            // versions try the hidden (Looper, Callback, Boolean) constructor and fall back to a
            // plain synchronous Handler only when that constructor is absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            } else {
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java
                    ).newInstance(looper, null, true)
                } catch (ignored: NoSuchMethodException) {
                    Handler(looper)
                }
            }
        } else {
            Handler(looper)
        }
}
