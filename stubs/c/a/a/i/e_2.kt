// Stand-in for Android-PickerView's OnOptionsSelectListener (not served): called on OK with the
// chosen index of each wheel (0 for a wheel that is not shown).
package c.a.a.i

import android.view.View

fun interface e_2 {
    fun a(options1: Int, options2: Int, options3: Int, v: View?)
}
