// Stand-in for Android-PickerView's TimePickerBuilder (not served): settings for a date/time
// picker (c.a.a.k.c_2).
package c.a.a.g

import android.content.Context
import c.a.a.i.g_2
import c.a.a.k.c_2
import java.util.Calendar

class b_2(private val context: Context, private val listener: g_2) {
    private var type = booleanArrayOf(true, true, true, false, false, false)
    private var labels = arrayOf("", "", "", "", "", "")
    private var date: Calendar = Calendar.getInstance()
    private var submitText = "OK"
    private var cancelText = "Cancel"

    /** Which of year, month, day, hour, minute, second get a wheel. */
    fun f(type: BooleanArray) = apply { this.type = type }

    fun d(year: String, month: String, day: String, hours: String, mins: String, seconds: String) = apply {
        labels = arrayOf(year, month, day, hours, mins, seconds)
    }

    fun c(date: Calendar) = apply { this.date = date.clone() as Calendar }

    fun b(text: String) = apply { cancelText = text }

    fun e(text: String) = apply { submitText = text }

    fun a(): c_2 = c_2(context, listener, submitText, cancelText, type, labels, date)
}
