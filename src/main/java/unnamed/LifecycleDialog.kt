/*
 * Sets the layout in onCreate and then calls onInitView, so subclasses find their views there
 * rather than in the constructor.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes

/**
 * A dialog made from a layout; onInitView binds its views.
 */
abstract class LifecycleDialog(context: Context, @LayoutRes private val layoutId: Int, theme: Int) : Dialog(context, theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        onInitView()
    }

    abstract fun onInitView()
}
