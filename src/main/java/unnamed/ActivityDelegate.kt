/*
 * Base for screen logic kept apart from its activity: it reaches views, intent and action bar
 * through host.activity, and the host calls its open hooks for creation, resume, back and menu
 * events.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.welrozo.easy.browser.R

/**
 * What a screen does, apart from its activity: the host forwards its lifecycle here.
 */
abstract class ActivityDelegate(val host: ActivityHost) {

    val eventTracker: EventTracker
        get() = AppComponents.instance().eventTracker

    val titleView: TextView?
        get() = activity().findViewById(R.id.titleView)

    fun activity(): AppCompatActivity = host.activity

    fun rootView(): View? = activity().findViewById(android.R.id.content)

    fun findView(id: Int): View = activity().findViewById<View>(id)

    fun intent(): Intent? = activity().intent

    fun actionBar(): ActionBar? = activity().supportActionBar

    fun setLayout(@LayoutRes layoutId: Int) {
        // Content comes first so that onSetupToolbar can find the new views.
        host.setContentView(layoutId)
        onSetupToolbar()
    }

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onResume() {}

    open fun onSetupToolbar() {}

    /**
     * False reports the back press as not handled.
     */
    open fun onBackPressed(): Boolean = false

    open fun handleNavigateUp(): Boolean {
        // Up navigation behaves like back and is always reported as consumed.
        activity().onBackPressed()
        return true
    }

    open fun handleOptionsItemSelected(item: MenuItem): Boolean = false
}
