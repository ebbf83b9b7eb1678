/*
 * A header bar that inflates a layout holding a back icon, a logo, a title and a right-hand label,
 * all configured from XML attributes at construction. The visibility flags and texts are read into
 * fields and applied once in initViews. The back icon is wired to finish the hosting Activity.
 * Later access goes through the getters and setTitleText, which look the views up by id each time.
 */
package com.talnedor.base.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import core.common.base.Id
import core.common.base.Layout
import core.common.base.StyleableAttrs
import core.common.base.ext.onClick

class HeaderBar@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,  defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var leftIconVisible = true
    private var logoVisible = false
    private var titleText: String? = null
    private var rightText: String? = null

    init {
        val array = context.obtainStyledAttributes(attrs,StyleableAttrs.HeaderBar)
        leftIconVisible = array.getBoolean(StyleableAttrs.HeaderBar_leftIconVisible, true)
        // The attribute default is true, so the logo shows unless logoVisible is set to false,
        // whatever the field started as.
        logoVisible = array.getBoolean(StyleableAttrs.HeaderBar_logoVisible, true)
        titleText = array.getString(StyleableAttrs.HeaderBar_titleText)
        rightText = array.getString(StyleableAttrs.HeaderBar_rightText)
        initViews()
        array.recycle()
    }

    private fun initViews() {
        View.inflate(context, Layout.headerbar, this)
        val backImg = this.findViewById<ImageView>(Id.backImg)
        backImg.visibility = if (leftIconVisible) View.VISIBLE else View.GONE
        val logoImg = this.findViewById<ImageView>(Id.logoImg)
        logoImg.visibility = if (logoVisible) View.VISIBLE else View.GONE

        titleText?.let {
            val titleTextView = this.findViewById<TextView>(Id.titleText)
            titleTextView.text = it
        }

        // The right label is made visible here only when text is given. Otherwise its visibility
        // stays as the layout sets it.
        rightText?.let {
            val rightTextTextView = this.findViewById<TextView>(Id.rightTv)
            rightTextTextView.text = it
            rightTextTextView.visibility = View.VISIBLE
        }

        val backImgView = this.findViewById<ImageView>(Id.backImg)
        backImgView.onClick({
            // The bar finishes only when the context itself is an Activity. With a wrapped
            // context, such as a ContextThemeWrapper, the click does nothing.
            if (context is Activity) {
                (context as Activity).finish()
            }
        })
    }

    fun getRightText(): String {
        val textView = this.findViewById<TextView>(Id.rightTv)
        return textView.text.toString()
    }

    fun getRightView(): TextView {
        return this.findViewById<TextView>(Id.rightTv)
    }

    fun getLeftView(): ImageView {
        return this.findViewById<ImageView>(Id.backImg)
    }

    fun setTitleText(title: String) {
        val textView = this.findViewById<TextView>(Id.titleText)
        textView.text = title
    }
}
