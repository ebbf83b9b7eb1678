// Stand-in for Android-PickerView's OnOptionsSelectListener (not served): called on OK with the
// chosen index of each wheel (0 for a wheel that is not shown).
package com.bigkoo.pickerview.listener

import android.view.View

fun interface OnOptionsSelectListener {
    fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?)
}
