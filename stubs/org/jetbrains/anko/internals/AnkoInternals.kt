/*
 * Stand-in for the screen-launch helper of the Anko library (not served): starts an activity with
 * the given extras (String, Int or a list of strings).
 */
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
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
