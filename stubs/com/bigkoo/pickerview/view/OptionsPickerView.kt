// Stand-in for Android-PickerView's OptionsPickerView (not served): one wheel (setPicker) or
// three independent wheels (setNPicker) of items; OK calls the listener with the chosen indexes.
package com.bigkoo.pickerview.view

import android.content.Context
import android.widget.LinearLayout
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

class OptionsPickerView<T>(
    context: Context,
    private val listener: OnOptionsSelectListener,
    submitText: String,
    cancelText: String,
    buttonColor: Int?,
    backgroundColor: Int?,
    private val cyclic: BooleanArray,
    private val selected: IntArray
) : BasePickerView(context, submitText, cancelText, buttonColor, backgroundColor) {
    private var items: List<List<T>> = emptyList()

    fun setPicker(options1: List<T>) {
        items = listOf(options1)
    }

    fun setNPicker(options1: List<T>, options2: List<T>, options3: List<T>) {
        items = listOf(options1, options2, options3)
    }

    fun setSelectOptions(option1: Int, option2: Int, option3: Int) {
        selected[0] = option1
        selected[1] = option2
        selected[2] = option3
    }

    override fun addWheels(row: LinearLayout) {
        for ((i, list) in items.withIndex()) {
            wheel(row, 0, list.size - 1, selected[i], list.map { it.toString() }.toTypedArray(), "", cyclic[i])
        }
    }

    override fun submit() {
        for (i in wheels.indices) selected[i] = wheels[i].value
        // The library passes the clicked submit button as the view; this stub always passes null.
        listener.onOptionsSelect(selected[0], selected[1], selected[2], null)
    }
}
