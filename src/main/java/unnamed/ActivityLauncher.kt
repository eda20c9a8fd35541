/*
 * Static helpers that start activities and check that a screen or fragment is still usable.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

object ActivityLauncher {

    @JvmStatic
    fun launch(context: Context, intent: Intent) {
        context.startActivity(intent)
    }

    /**
     * Whether the component's screen is still there to show results.
     */
    @JvmStatic
    fun isAlive(component: ActivityDelegate): Boolean {
        val activity = component.activity()
        // Both checks are needed, since finishing begins before destruction completes.
        return !activity.isFinishing && !activity.isDestroyed
    }

    @JvmStatic
    fun canLaunch(fragment: Fragment): Boolean = fragment.isAdded && !fragment.requireActivity().isFinishing
}
