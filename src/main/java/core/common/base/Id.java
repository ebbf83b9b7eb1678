/*
 * Copies view ids from the imported R class into public constants. ConnectActivityTest uses
 * Id.inputText, Id.btnDialogOk and Id.tvDialogTitle from here to fill in, confirm and read the
 * title of an InputDialog.
 */
package core.common.base;

import com.talnedor.base.R;

/**
 * The base widgets' view ids.
 */
public final class Id {
    public static final int leftText = R.id.leftText;
    public static final int rightText = R.id.rightText;
    public static final int backImg = R.id.backImg;
    public static final int logoImg = R.id.logoImg;
    public static final int titleText = R.id.titleText;
    public static final int rightTv = R.id.rightTv;
    public static final int btnDialogOk = R.id.btnDialogOk;
    public static final int btnDialogCancel = R.id.btnDialogCancel;
    public static final int tvDialogTitle = R.id.tvDialogTitle;
    public static final int inputText = R.id.inputText;
    public static final int inputDialogSecondContent = R.id.inputDialogSecondContent;
}
