/*
 * Copies three layout resource ids from the imported R class into public constants.
 */
package core.common.base;

import com.talnedor.base.R;

/**
 * The base widgets' layouts.
 */
public final class Layout {
    public static final int colorbar = R.layout.colorbar;
    public static final int headerbar = R.layout.headerbar;
    public static final int inputdialog = R.layout.inputdialog;
}
