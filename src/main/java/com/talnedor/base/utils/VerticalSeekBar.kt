package com.talnedor.base.utils

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

/**
 * A SeekBar drawn and dragged bottom (0) to top (max). Its max comes from the layout; setting an
 * unchanged progress does not notify the listener again.
 */
class VerticalSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SeekBar(context, attrs) {

    interface OnVerticalSeekBarChangeListener {
        fun onProgressChanged(bar: VerticalSeekBar, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(bar: VerticalSeekBar)
        fun onStopTrackingTouch(bar: VerticalSeekBar)
    }

    private var listener: OnVerticalSeekBarChangeListener? = null
    private var tracking = false

    init {
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                listener?.onProgressChanged(this@VerticalSeekBar, progress, fromUser || tracking)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    fun setOnSeekBarChangeListener(l: OnVerticalSeekBarChangeListener) {
        listener = l
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // the thumb is placed along the rotated length
        onSizeChanged(width, height, 0, 0)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(h, w, oldh, oldw)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.rotate(-90f)
        canvas.translate(-height.toFloat(), 0f)
        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                if (event.action == MotionEvent.ACTION_DOWN) listener?.onStartTrackingTouch(this)
                val span = (height - paddingTop - paddingBottom).coerceAtLeast(1)
                tracking = true
                progress = Math.round(max * (height - paddingBottom - event.y) / span)
                tracking = event.action != MotionEvent.ACTION_UP
                if (event.action == MotionEvent.ACTION_UP) listener?.onStopTrackingTouch(this)
            }
            MotionEvent.ACTION_CANCEL -> {
                tracking = false
                listener?.onStopTrackingTouch(this)
            }
        }
        return true
    }
}
