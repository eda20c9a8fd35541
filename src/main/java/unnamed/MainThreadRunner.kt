/*
 * postDelayed takes milliseconds, so runDelayed(3000) waits three seconds; a zero delay still goes
 * through the main queue.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Runs blocks on the main thread after a delay.
 */
class MainThreadRunner : Handler(Looper.getMainLooper()) {
    fun runDelayed(delayMs: Long, block: () -> Unit) {
        postDelayed(block, delayMs)
    }
}
