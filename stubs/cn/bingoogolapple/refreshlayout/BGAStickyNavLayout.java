/*
 * Stand-in for BGARefreshLayout's sticky navigation layout (not served), for the tree's
 * BGARefreshScrollingUtil copy: only isContentViewToTop.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BGAStickyNavLayout extends LinearLayout {

    public BGAStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True when the content view, the last child, cannot scroll further up. */
    public boolean isContentViewToTop() {
        View content = getChildAt(getChildCount() - 1);
        return content == null || !content.canScrollVertically(-1);
    }
}
