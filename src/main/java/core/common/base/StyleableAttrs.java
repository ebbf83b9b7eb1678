/*
 * Copies the ColorBar and HeaderBar styleable arrays, and the attribute indices that go with them,
 * from the imported R class. Under Android's styleable convention, each array is passed to
 * obtainStyledAttributes, and each int indexes the TypedArray that comes back.
 */
package core.common.base;

import com.talnedor.base.R;

/**
 * The base widgets' XML attributes.
 */
public final class StyleableAttrs {
    public static final int[] ColorBar = R.styleable.ColorBar;
    public static final int ColorBar_leftTextColor = R.styleable.ColorBar_leftTextColor;
    public static final int ColorBar_rightTextColor = R.styleable.ColorBar_rightTextColor;
    public static final int ColorBar_leftText = R.styleable.ColorBar_leftText;
    public static final int ColorBar_rightText = R.styleable.ColorBar_rightText;
    /**
     * HeaderBar_* indices are positions within HeaderBar only, so using them on a TypedArray from
     * ColorBar reads the wrong attribute.
     */
    public static final int[] HeaderBar = R.styleable.HeaderBar;
    public static final int HeaderBar_leftIconVisible = R.styleable.HeaderBar_leftIconVisible;
    public static final int HeaderBar_logoVisible = R.styleable.HeaderBar_logoVisible;
    public static final int HeaderBar_titleText = R.styleable.HeaderBar_titleText;
    public static final int HeaderBar_rightText = R.styleable.HeaderBar_rightText;
}
