/*
 * A ViewPager that changes pages without animation and whose touch paging can be switched off.
 * Both setCurrentItem overloads force smoothScroll to false. The constructor uses reflection to
 * swap the pager's internal scroller for one with a fixed duration of 0. A flag that both touch
 * handlers check decides whether the pager reacts to swipes at all.
 */
package com.talnedor.base.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class ViewPagerUtils(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    val DEFAULT_SCROLL_DURATION = 250 //默认滑动时长
    val PRESENTATION_MODE_SCROLL_DURATION = 1000 //演示滑动时长

    init {
        // With a duration of 0, every scroll started through the scroller, including settling
        // after a swipe, finishes at once.
        setDurationScroll(0)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, false)
    }

    // 是否允许触摸翻页
    private var scanScrollEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When paging is disabled, returning false means the pager neither intercepts nor consumes
        // the touch, so children still receive it.
        return if (scanScrollEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (scanScrollEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y)
    }


    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }

    /**
     * 设置滑动时长
     */
    fun setDurationScroll(scrollDuration: Int) {
        try {
            // Reflection on the private field "mScroller". If that fails, the exception is only
            // printed and the pager keeps its default scroller.
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(this, DurationScroller(context, scrollDuration))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置是否允许触摸翻页
     *
     * @param isCanScroll 是否允许滑动
     */
    fun setScanScroll(isCanScroll: Boolean) {
        scanScrollEnabled = isCanScroll
    }


    inner class DurationScroller(context: Context, private var duration: Int) : Scroller(context, DecelerateInterpolator()) {

        override fun startScroll(x: Int, y: Int, dx: Int, dy: Int, duration: Int) {
            // Passes the constructor's duration rather than the parameter, so every scroll takes
            // that fixed time whatever the pager asks for.
            super.startScroll(x, y, dx, dy, this.duration)
        }
    }


}
