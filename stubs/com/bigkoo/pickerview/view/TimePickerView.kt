// Stand-in for Android-PickerView's TimePickerView (not served): wheels for the shown fields of
// year, month, day, hour, minute, second; OK calls the listener with the chosen date.
package com.bigkoo.pickerview.view

import android.content.Context
import android.widget.LinearLayout
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

class TimePickerView(
    context: Context,
    private val listener: OnTimeSelectListener,
    submitText: String,
    cancelText: String,
    private val type: BooleanArray,
    private val labels: Array<String>,
    private var date: Calendar
) : BasePickerView(context, submitText, cancelText, null, null) {
    private val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
    private val ranges = arrayOf(1900..2100, 1..12, 1..31, 0..23, 0..59, 0..59)
    private val shownFields = ArrayList<Int>()

    fun setDate(calendar: Calendar) {
        date = calendar.clone() as Calendar
    }

    override fun addWheels(row: LinearLayout) {
        shownFields.clear()
        for (i in fields.indices) {
            if (!type[i]) continue
            val value = date.get(fields[i]) + if (fields[i] == Calendar.MONTH) 1 else 0
            // Here every wheel wraps and the day wheel always spans 1..31. In the library, time
            // wheels do not wrap by default and the day range follows the chosen month.
            wheel(row, ranges[i].first, ranges[i].last, value, null, labels[i], true)
            shownFields.add(i)
        }
    }

    override fun submit() {
        val chosen = date.clone() as Calendar
        chosen.set(Calendar.DAY_OF_MONTH, 1)
        for ((n, i) in shownFields.withIndex()) {
            val value = wheels[n].value
            when (fields[i]) {
                Calendar.MONTH -> chosen.set(Calendar.MONTH, value - 1)
                Calendar.DAY_OF_MONTH -> {}
                else -> chosen.set(fields[i], value)
            }
        }
        val day = shownFields.indexOfFirst { fields[it] == Calendar.DAY_OF_MONTH }
        val dayValue = if (day >= 0) wheels[day].value else date.get(Calendar.DAY_OF_MONTH)
        chosen.set(Calendar.DAY_OF_MONTH, minOf(dayValue, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)))
        date = chosen
        // The library passes the clicked submit button as the view, not null.
        listener.onTimeSelect(chosen.time, null)
    }
}
