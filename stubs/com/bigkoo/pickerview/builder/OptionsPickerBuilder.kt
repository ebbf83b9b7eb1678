// Stand-in for Android-PickerView's OptionsPickerBuilder (not served): settings for an options
// picker (OptionsPickerView) of up to three wheels.
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

class OptionsPickerBuilder(private val context: Context, private val listener: OnOptionsSelectListener) {
    private var submitText = "OK"
    private var cancelText = "Cancel"
    private var buttonColor: Int? = null
    private var backgroundColor: Int? = null
    private val cyclic = BooleanArray(3)
    private val selected = IntArray(3)

    fun setSubmitText(text: String) = apply { submitText = text }

    fun setCancelText(text: String) = apply { cancelText = text }

    /** Colour of the OK and Cancel texts. */
    fun setButtonTextColor(color: Int) = apply { buttonColor = color }

    /** Background colour of the wheels. */
    fun setBgColor(color: Int) = apply { backgroundColor = color }

    fun setCyclic(cyclic1: Boolean, cyclic2: Boolean, cyclic3: Boolean) = apply {
        cyclic[0] = cyclic1
        cyclic[1] = cyclic2
        cyclic[2] = cyclic3
    }

    fun setSelectOptions(option1: Int) = apply { selected[0] = option1 }

    fun <T> build(): OptionsPickerView<T> = OptionsPickerView(context, listener, submitText, cancelText, buttonColor, backgroundColor, cyclic.copyOf(), selected.copyOf())
}
