/*
 * Keeps each object in an in-memory map under a random UUID key, and the intent carries only that
 * key. Reading does not remove the entry. A restarted process finds an empty map, so
 * readTargetData returns null.
 */
package unnamed

import android.content.Intent
import java.util.UUID

/**
 * Hands objects that are not Parcelable to the screen an intent starts: the intent carries a key.
 */
object IntentHelper {
    private const val KEY = "intent_data_key"
    private val data = HashMap<String, Any>()

    @JvmStatic
    fun attachData(intent: Intent, value: Any) {
        val key = UUID.randomUUID().toString()
        data[key] = value
        intent.putExtra(KEY, key)
    }

    @JvmStatic
    fun readTargetData(intent: Intent?): Any? = intent?.getStringExtra(KEY)?.let { data[it] }
}
