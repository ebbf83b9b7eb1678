/*
 * Draws a Drawable on top of a LinearLayoutCompat's children, placed by a gravity value inside
 * either the whole view or its padded area. The constructor reads the gravity, the drawable and
 * the padding choice from styled attributes, and setForeground makes this view the drawable's
 * callback so the drawable can redraw and animate. onLayout and onSizeChanged set the w flag; the
 * next draw then recomputes the drawable's bounds once, clears the flag and paints the drawable
 * after super.draw. drawableStateChanged, drawableHotspotChanged and jumpDrawablesToCurrentState
 * pass the view's state on to the drawable.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

public class c_2 extends LinearLayoutCompat {
    /**
     * Area the foreground is placed in, reused on each bounds recomputation so draw allocates no
     * rectangle.
     */
    private final Rect s;
    /**
     * Result of Gravity.apply inside s; it becomes the drawable's bounds.
     */
    private final Rect t;
    private Drawable r_2;
    /**
     * Gravity used to place the foreground, taken from the attribute or from setForegroundGravity.
     */
    private int u;

    /**
     * When true the foreground area is the full view; when false it is inset by the padding.
     */
    protected boolean v;
    /**
     * Set by layout or size changes and cleared by draw, so bounds are recomputed only once after
     * each change.
     */
    boolean w;

    public c_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public c_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.s = new Rect();
        this.t = new Rect();
        this.u = 119;
        this.v = true;
        this.w = false;

        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, com.google.android.material.R.styleable.ForegroundLinearLayout, defStyleAttr, 0);
        this.u = a.getInt(com.google.android.material.R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.u);
        Drawable d = a.getDrawable(com.google.android.material.R.styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            // Goes through setForeground so the callback, the state and the drawing flag are set
            // up the same way as for any later change.
            this.setForeground(d);
        }

        this.v = a.getBoolean(com.google.android.material.R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        a.recycle();
    }

    public void draw(Canvas canvas) {
        // Children are drawn first, so the foreground paints over them.
        super.draw(canvas);

        if (this.r_2 != null) {
            Drawable foreground = this.r_2;
            if (this.w) {
                this.w = false;
                Rect foregroundBounds = this.s;
                Rect overlayBounds = this.t;
                int width = this.getRight() - this.getLeft();
                int height = this.getBottom() - this.getTop();
                // For a 200x100 view with padding 10 on every side, v false gives the area
                // (10,10)-(190,90), and Gravity.apply places the drawable's intrinsic size inside
                // it.
                if (this.v) {
                    foregroundBounds.set(0, 0, width, height);
                } else {
                    foregroundBounds.set(this.getPaddingLeft(), this.getPaddingTop(), width - this.getPaddingRight(), height - this.getPaddingBottom());
                }

                Gravity.apply(this.u, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), foregroundBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }
    }

    @TargetApi(21)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (this.r_2 != null) {
            this.r_2.setHotspot(x, y);
        }
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful drawables receive the state array, as in setForeground.
        if (this.r_2 != null && this.r_2.isStateful()) {
            this.r_2.setState(this.getDrawableState());
        }
    }

    public Drawable getForeground() {
        return this.r_2;
    }

    public int getForegroundGravity() {
        return this.u;
    }

    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.r_2 != null) {
            this.r_2.jumpToCurrentState();
        }

    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Or-ing keeps a recompute that is still pending from an earlier pass that draw has not
        // yet consumed.
        this.w = changed | this.w;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = true;
    }

    public void setForeground(Drawable newForeground) {
        // For the same drawable nothing runs, which avoids an extra layout and redraw.
        if (this.r_2 != newForeground) {
            if (this.r_2 != null) {
                // Detaches the old drawable so it no longer invalidates or schedules work on this
                // view.
                this.r_2.setCallback(null);
                this.unscheduleDrawable(this.r_2);
            }

            this.r_2 = newForeground;
            if (newForeground != null) {
                // Clearing willNotDraw makes the framework call draw, which paints the foreground;
                // with no foreground the view can skip drawing again.
                this.setWillNotDraw(false);
                newForeground.setCallback(this);

                if (newForeground.isStateful()) {
                    newForeground.setState(this.getDrawableState());
                }

                if (this.u == 119) {
                    Rect padding = new Rect();
                    newForeground.getPadding(padding);
                }
            } else {
                this.setWillNotDraw(true);
            }

            this.requestLayout();
            this.invalidate();
        }

    }

    public void setForegroundGravity(int gravity) {
        if (this.u != gravity) {
            // A gravity with none of the bits in either mask gets a default OR-ed in for that
            // part, so both masked parts are non-zero when stored.
            if ((8388615 & gravity) == 0) {
                gravity |= 8388611;
            }

            if ((gravity & 112) == 0) {
                gravity |= 48;
            }

            this.u = gravity;
            if (this.u == 119 && this.r_2 != null) {
                Rect padding = new Rect();
                this.r_2.getPadding(padding);
            }

            this.requestLayout();
        }

    }

    protected boolean verifyDrawable(Drawable who) {
        // Lets this view accept invalidate and scheduling calls coming from its foreground.
        return super.verifyDrawable(who) || who == this.r_2;
    }
}
