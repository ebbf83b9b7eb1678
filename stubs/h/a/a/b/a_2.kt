// Stand-in for Anko's AnkoInternals (not served): starts an activity with the given extras.
package h.a.a.b

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object a_2 {
    @JvmStatic
    fun c(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) intent.putExtra(key, value as Serializable?)
        ctx.startActivity(intent)
    }
}
