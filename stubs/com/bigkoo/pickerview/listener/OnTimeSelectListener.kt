// Stand-in for Android-PickerView's OnTimeSelectListener (not served): called on OK with the
// chosen date.
package com.bigkoo.pickerview.listener

import android.view.View
import java.util.Date

fun interface OnTimeSelectListener {
    fun onTimeSelect(date: Date, v: View?)
}
