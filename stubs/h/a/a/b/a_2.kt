/*
 * Stand-in for the screen-launch helper of the Anko library (not served), under the shrunken name
 * the app calls: starts an activity with the given extras (String, Int or a list of strings).
 */
package h.a.a.b

import android.app.Activity
import android.content.Context
import android.content.Intent

object a_2 {
    @JvmStatic
    fun c(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        for ((key, value) in params) {
            when (value) {
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is ArrayList<*> -> intent.putStringArrayListExtra(key, ArrayList(value.map { it as String }))
                else -> throw IllegalArgumentException("Extra \"$key\" has an unsupported type")
            }
        }
        context.startActivity(intent)
    }
}
