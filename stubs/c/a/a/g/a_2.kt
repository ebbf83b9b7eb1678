// Stand-in for Android-PickerView's OptionsPickerBuilder (not served): settings for an options
// picker (c.a.a.k.b_2) of up to three wheels.
package c.a.a.g

import android.content.Context
import c.a.a.i.e_2
import c.a.a.k.b_2

class a_2(private val context: Context, private val listener: e_2) {
    private var submitText = "OK"
    private var cancelText = "Cancel"
    private var buttonColor: Int? = null
    private var backgroundColor: Int? = null
    private val cyclic = BooleanArray(3)
    private val selected = IntArray(3)

    fun f(text: String) = apply { submitText = text }

    fun c(text: String) = apply { cancelText = text }

    /** Colour of the OK and Cancel texts. */
    fun b(color: Int) = apply { buttonColor = color }

    /** Background colour of the wheels. */
    fun g(color: Int) = apply { backgroundColor = color }

    fun d(cyclic1: Boolean, cyclic2: Boolean, cyclic3: Boolean) = apply {
        cyclic[0] = cyclic1
        cyclic[1] = cyclic2
        cyclic[2] = cyclic3
    }

    fun e(option1: Int) = apply { selected[0] = option1 }

    fun <T> a(): b_2<T> = b_2(context, listener, submitText, cancelText, buttonColor, backgroundColor, cyclic.copyOf(), selected.copyOf())
}
