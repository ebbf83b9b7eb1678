/*
 * Stand-in for BGARefreshLayout's sticky navigation layout (BGAStickyNavLayout, not served), under
 * the name that the tree's BGARefreshScrollingUtil copy (refreshlayout/f/a_2.java) uses: only d(),
 * isContentViewToTop.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class d_2 extends LinearLayout {

    public d_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True when the content view, the last child, cannot scroll further up. */
    public boolean d() {
        View content = getChildAt(getChildCount() - 1);
        return content == null || !content.canScrollVertically(-1);
    }
}
