// Stand-in for Android-PickerView's OptionsPickerView (not served): one wheel (A) or three
// independent wheels (z) of items; OK calls the listener with the chosen indexes.
package c.a.a.k

import android.content.Context
import android.widget.LinearLayout
import c.a.a.i.e_2

class b_2<T>(
    context: Context,
    private val listener: e_2,
    submitText: String,
    cancelText: String,
    buttonColor: Int?,
    backgroundColor: Int?,
    private val cyclic: BooleanArray,
    private val selected: IntArray
) : a_2(context, submitText, cancelText, buttonColor, backgroundColor) {
    private var items: List<List<T>> = emptyList()

    fun A(options1: List<T>) {
        items = listOf(options1)
    }

    fun z(options1: List<T>, options2: List<T>, options3: List<T>) {
        items = listOf(options1, options2, options3)
    }

    fun C(option1: Int, option2: Int, option3: Int) {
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
        listener.a(selected[0], selected[1], selected[2], null)
    }
}
