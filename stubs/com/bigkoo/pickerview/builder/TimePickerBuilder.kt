// Stand-in for Android-PickerView's TimePickerBuilder (not served): settings for a date/time
// picker (TimePickerView).
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

class TimePickerBuilder(private val context: Context, private val listener: OnTimeSelectListener) {
    private var type = booleanArrayOf(true, true, true, false, false, false)
    private var labels = arrayOf("", "", "", "", "", "")
    private var date: Calendar = Calendar.getInstance()
    private var submitText = "OK"
    private var cancelText = "Cancel"

    /** Which of year, month, day, hour, minute, second get a wheel. */
    fun setType(type: BooleanArray) = apply { this.type = type }

    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) = apply {
        labels = arrayOf(year, month, day, hours, mins, seconds)
    }

    fun setDate(date: Calendar) = apply { this.date = date.clone() as Calendar }

    fun setCancelText(text: String) = apply { cancelText = text }

    fun setSubmitText(text: String) = apply { submitText = text }

    fun build(): TimePickerView = TimePickerView(context, listener, submitText, cancelText, type, labels, date)
}
