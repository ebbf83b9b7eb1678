package core.common.base;

import com.talnedor.base.R;

/**
 * The base widgets' styles.
 */
public final class Style {
    public static final int dialog = R.style.dialog;
}
