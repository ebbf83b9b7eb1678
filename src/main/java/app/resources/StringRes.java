package app.resources;

import com.talnedor.biz.R;

/**
 * Strings of the screens that take their ids from app.resources.
 */
public final class StringRes
{
    public static final int titleLabel = R.string.titleLabel;

    public static final int buttonSuffix = R.string.buttonSuffix;

    public static final int buttonPrefix = R.string.buttonPrefix;
}
