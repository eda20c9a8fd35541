/*
 * Before the platform's onCreate runs on API 26, this checks through reflection whether the
 * activity's window theme is translucent or floating. If it is, it sets the activity's stored
 * ActivityInfo orientation to unspecified. Every reflective step swallows its exceptions, so if a
 * step fails the activity starts with its declared orientation unchanged.
 */
package android.app

import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import com.activity.LowActivity

open class BaseActivity : LowActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 26, a translucent or floating activity has its screen orientation reset to unspecified
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Stays false if any lookup or call below throws, which skips the orientation change.
            var hasTranslucentOrFloating = false

            try {
                val styleableClass = Class.forName("com.android.internal.R\$styleable")
                val windowStyleableField = styleableClass.getField("Window")
                val windowStyleable = windowStyleableField.get(null) as IntArray

                val typedArray = obtainStyledAttributes(windowStyleable)
                // isTranslucentOrFloating is a static hidden method, so it is invoked with a null
                // receiver and the theme's resolved Window attributes.
                val method = ActivityInfo::class.java.getMethod(
                    "isTranslucentOrFloating",
                    TypedArray::class.java
                )
                method.isAccessible = true
                hasTranslucentOrFloating = method.invoke(null, typedArray) as Boolean
                method.isAccessible = false
            } catch (e: Exception) {

            }

            if (hasTranslucentOrFloating) {
                try {
                    val mActivityInfoField =
                        Activity::class.java.getDeclaredField("mActivityInfo")
                    mActivityInfoField.isAccessible = true
                    // Edits the activity's own ActivityInfo instance in place, so the change only
                    // counts if it happens before super.onCreate below.
                    val activityInfo = mActivityInfoField.get(this) as ActivityInfo
                    activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    mActivityInfoField.isAccessible = false
                } catch (e: Exception) {

                }
            }
        }

        super.onCreate(savedInstanceState)
    }
}
