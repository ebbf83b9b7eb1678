// Stand-in for Android-PickerView's BasePickerView (not served): a plain AlertDialog with one
// NumberPicker per wheel and OK/Cancel buttons.
package com.bigkoo.pickerview.view

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

abstract class BasePickerView(
    protected val context: Context,
    private val submitText: String,
    private val cancelText: String,
    private val buttonColor: Int?,
    private val backgroundColor: Int?
) {
    protected val wheels = ArrayList<NumberPicker>()

    /** Adds the wheels (through [wheel]) with their current values. */
    protected abstract fun addWheels(row: LinearLayout)

    /** OK: hands the wheels' values to the listener. */
    protected abstract fun submit()

    protected fun wheel(row: LinearLayout, min: Int, max: Int, value: Int, labels: Array<String>?, label: String, cyclic: Boolean) {
        val picker = NumberPicker(context)
        picker.minValue = min
        picker.maxValue = max
        if (labels != null) picker.displayedValues = labels
        picker.value = value.coerceIn(min, max)
        picker.wrapSelectorWheel = cyclic
        row.addView(picker)
        if (label.isNotEmpty()) row.addView(TextView(context).apply { text = label })
        wheels.add(picker)
    }

    fun show() {
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER
        backgroundColor?.let { row.setBackgroundColor(it) }
        wheels.clear()
        addWheels(row)
        val dialog = AlertDialog.Builder(context)
            .setView(row)
            .setPositiveButton(submitText) { _, _ -> submit() }
            .setNegativeButton(cancelText, null)
            .show()
        buttonColor?.let {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(it)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(it)
        }
    }
}
