/*
 * A frame layout that inflates a bar with a left and a right label, whose texts and colors come
 * from XML attributes or later calls. The constructor reads the attributes into fields, inflates
 * the layout and applies those values once. After that, every getter and setter finds the label by
 * id and works on the view directly. The fields therefore keep only the values read at
 * construction.
 */
package com.talnedor.base.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import core.common.base.Id
import core.common.base.Layout
import core.common.base.StyleableAttrs

class ColorBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,  defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var leftText: String? = null
    private var rightText: String? = null
    private var leftTextColor = Color.WHITE
    private var rightTextColor = Color.WHITE

    init {
        // When attrs is null, as when the bar is created in code, each read falls back to its
        // default: white colors and null texts.
        val attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.ColorBar)
        leftTextColor = attributes.getColor(StyleableAttrs.ColorBar_leftTextColor, Color.WHITE)
        rightTextColor = attributes.getColor(StyleableAttrs.ColorBar_rightTextColor, Color.WHITE)
        leftText = attributes.getString(StyleableAttrs.ColorBar_leftText)
        rightText = attributes.getString(StyleableAttrs.ColorBar_rightText)
        initViews()
        attributes.recycle()
    }

    private fun initViews() {
        View.inflate(context, Layout.colorbar, this)
        // A null text leaves the label with whatever text the layout gives it.
        leftText?.let {
            val textView = this.findViewById<TextView>(Id.leftText)
            textView.text = it
        }

        rightText?.let {
            val textView = this.findViewById<TextView>(Id.rightText)
            textView.text = it
        }

        // Colors are always set, so a label without a color attribute turns white even if the
        // layout gives it another color.
        this.findViewById<TextView>(Id.leftText).setTextColor(leftTextColor)
        this.findViewById<TextView>(Id.rightText).setTextColor(rightTextColor)
    }

    /**
     * Reads the live view, so the result reflects setLeftText calls rather than the leftText
     * field.
     */
    fun getLeftText(): String {
        val textView = this.findViewById<TextView>(Id.leftText)
        return textView.text.toString()
    }

    fun getLeftView(): TextView {
        return this.findViewById<TextView>(Id.leftText)
    }


    fun getRightText(): String {
        val textView = this.findViewById<TextView>(Id.rightText)
        return textView.text.toString()
    }

    fun getRightView(): TextView {
        return this.findViewById<TextView>(Id.rightText)
    }

    /**
     * currentTextColor is the color for the view's current state, which equals the set color when
     * a single color was given.
     */
    fun getLeftTextColor(): Int {
        val textView = this.findViewById<TextView>(Id.leftText)
        return textView.currentTextColor
    }

    fun getRightTextColor(): Int {
        val textView = this.findViewById<TextView>(Id.rightText)
        return textView.currentTextColor
    }

    fun setLeftText(lefttext: String) {
        val textView = this.findViewById<TextView>(Id.leftText)
        return textView.setText(lefttext)
    }

    fun setRightText(righttext: String) {
        val textView = this.findViewById<TextView>(Id.rightText)
        return textView.setText(righttext)
    }

    fun setLeftTextColor(color: Int) {
        val textView = this.findViewById<TextView>(Id.leftText)
        return textView.setTextColor(color)
    }

    fun setRightTextColor(color: Int) {
        val textView = this.findViewById<TextView>(Id.rightText)
        return textView.setTextColor(color)
    }
}

/**
 * The property form that Kotlin callers set (`colorBar.rightText = ...`), over setRightText.
 */
var ColorBar.rightText: String
    get() = getRightText()
    set(value) = setRightText(value)
