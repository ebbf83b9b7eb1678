package app.resources;

import com.talnedor.biz.R;

/**
 * Layouts of the screens that take their ids from app.resources.
 */
public final class LayoutIds
{
    public static final int activityDefault = R.layout.activity_default;
}
