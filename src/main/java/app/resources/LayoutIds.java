package app.resources;

/**
 * Layout ids of the screens that read them from here.
 */
public final class LayoutIds
{
    public static final int layoutOption = com.talnedor.biz.R.layout.activity_option;
}
