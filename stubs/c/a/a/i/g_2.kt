// Stand-in for Android-PickerView's OnTimeSelectListener (not served): called on OK with the
// chosen date.
package c.a.a.i

import android.view.View
import java.util.Date

fun interface g_2 {
    fun a(date: Date, v: View?)
}
