package app.core.biz;

/**
 * Drawable ids of the Option screen's power buttons.
 */
public final class DrawableIds
{
    public static final int drawableBtn1Selected = com.talnedor.biz.R.drawable.btn_power_selected;

    public static final int drawableBtn2Selected = com.talnedor.biz.R.drawable.btn_power_selected;

    public static final int drawableBtn3Selected = com.talnedor.biz.R.drawable.btn_power_selected;

    public static final int drawableBtnUnselected = com.talnedor.biz.R.drawable.btn_power_unselected;
}
