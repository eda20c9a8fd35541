/*
 * Kotlin helpers for lambda click listeners on views and for parsing an Intent from a URI string.
 */
package unnamed

import android.content.Intent
import android.view.View

fun View.setOnClick(listener: (View) -> Unit) = setOnClickListener(listener)

fun parseIntent(uri: String): Intent = Intent.parseUri(uri, 0)
