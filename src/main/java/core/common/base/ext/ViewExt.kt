package core.common.base.ext

import android.view.View

/** Runs [method] on each click of this view. */
fun View.onClick(method: () -> Unit) {
    setOnClickListener { method() }
}
