/*
 * Stand-in for the TriStateToggleButton library (not served by any registry): a plain switch
 * View with the members the Connect, Option and Thunder screens call. The state shows as the
 * spot's place (left off, middle mid, right on) on a track in the state's colour.
 */
package it.beppi.tristatetogglebutton_library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TriStateToggleButton extends View {

    public enum ToggleStatus { on, mid, off }

    public interface OnToggleChanged {
        void onToggle(ToggleStatus toggleStatus, boolean booleanToggleStatus, int toggleIntValue);
    }

    private ToggleStatus toggleStatus = ToggleStatus.off;
    private OnToggleChanged listener;
    private int onColor = Color.rgb(76, 175, 80);
    private int midColor = Color.rgb(255, 193, 7);
    private int offColor = Color.rgb(189, 189, 189);
    private int spotColor = Color.WHITE;
    private int borderColor = Color.DKGRAY;
    private int borderWidth = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // a tap flips off/mid to on and on to off, and tells the listener
        setOnClickListener(v -> {
            toggleStatus = toggleStatus == ToggleStatus.on ? ToggleStatus.off : ToggleStatus.on;
            invalidate();
            if (listener != null) {
                listener.onToggle(toggleStatus, toggleStatus == ToggleStatus.on, toggleStatus == ToggleStatus.on ? 2 : 0);
            }
        });
    }

    public ToggleStatus getToggleStatus() {
        return toggleStatus;
    }

    /** Sets the state without telling the listener. */
    public void setToggleStatus(ToggleStatus toggleStatus) {
        this.toggleStatus = toggleStatus;
        invalidate();
    }

    /** Off, without telling the listener. */
    public void setToggleOff() {
        setToggleStatus(ToggleStatus.off);
    }

    /** On, without telling the listener. */
    public void setToggleOn() {
        setToggleStatus(ToggleStatus.on);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public void setOnColor(int color) {
        onColor = color;
        invalidate();
    }

    public void setMidColor(int color) {
        midColor = color;
        invalidate();
    }

    public void setOffColor(int color) {
        offColor = color;
        invalidate();
    }

    public void setSpotColor(int color) {
        spotColor = color;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(toggleStatus == ToggleStatus.on ? onColor : toggleStatus == ToggleStatus.mid ? midColor : offColor);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        }
        float x = toggleStatus == ToggleStatus.on ? w - r : toggleStatus == ToggleStatus.mid ? w / 2 : r;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(spotColor);
        canvas.drawCircle(x, r, r * 0.8f, paint);
    }
}
