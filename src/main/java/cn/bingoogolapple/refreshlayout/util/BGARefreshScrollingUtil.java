package cn.bingoogolapple.refreshlayout.util;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.core.view.ViewCompat;

import cn.bingoogolapple.refreshlayout.BGAStickyNavLayout;

import java.lang.reflect.Field;

/**
 * 描述：滚动状态检查工具类
 */
public class BGARefreshScrollingUtil {

    /**
     * 通过反射读取LayoutParams中Rect字段"mDecorInsets"的top值，失败时返回0
     **/
    private static int getDecorInsetTop(RecyclerView.LayoutParams layoutParams) {
        // The result stays 0 when the field cannot be read, so the caller then subtracts nothing
        // for it.
        int decorInsetTop = 0;
        try {
            Field rvItemLayoutParam = RecyclerView.LayoutParams.class.getDeclaredField("mDecorInsets");
            rvItemLayoutParam.setAccessible(true);
            decorInsetTop = ((Rect) rvItemLayoutParam.get(layoutParams)).top;
        } catch (Exception e) {
            // Any reflection failure, a null Rect included, is caught and printed here, so this
            // method never throws.
            e.printStackTrace();
        }
        return decorInsetTop;
    }

    /**
     * 查找刷新布局父容器
     *
     * @return 刷新布局，找不到时返回null
     */
    public static BGAStickyNavLayout getStickyNavLayout(View view) {
        // The search starts at the parent, so the view itself is never returned even if it is a
        // BGAStickyNavLayout.
        ViewParent parent = view.getParent();
        // Walks up to the root. The nearest BGAStickyNavLayout ancestor wins.
        while (parent != null) {
            if (parent instanceof BGAStickyNavLayout) {
                return (BGAStickyNavLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * 检查AbsListView是否滚动到底部
     *
     * @param view AbsListView
     * @return 是否滚动到底部
     */
    public static boolean isAbsListViewToBottom(AbsListView view) {
        // All four checks must hold. A null view, an empty adapter, no laid-out children or an
        // unseen last position all return false.
        if (view != null && view.getAdapter() != null && view.getChildCount() > 0 && view.getLastVisiblePosition() == view.getAdapter().getCount() - 1) {
            View lastItem = view.getChildAt(view.getChildCount() - 1);
            BGAStickyNavLayout refreshLayout = getStickyNavLayout(view);
            if (refreshLayout == null) {
                // With no refresh layout, the last child's bottom is compared with the list's own
                // height in the list's coordinates.
                return lastItem.getBottom() <= view.getMeasuredHeight();
            } else {
                int[] lastItemLocation = new int[2];
                lastItem.getLocationOnScreen(lastItemLocation);
                // Screen coordinates let the item and the refresh layout be compared although they
                // sit in different parents. Example: item at y 900 with height 100 gives 1000;
                // layout at y 200 with height 900 gives 1100.
                int itemBottom = lastItemLocation[1] + lastItem.getMeasuredHeight();

                int[] easyRefreshLayoutLocation = new int[2];
                refreshLayout.getLocationOnScreen(easyRefreshLayoutLocation);
                int layoutBottom = easyRefreshLayoutLocation[1] + refreshLayout.getMeasuredHeight();
                // Bottom padding is added to the item bottom. In the example above, a padding of
                // 100 still passes and a padding of 101 fails.
                return itemBottom + view.getPaddingBottom() <= layoutBottom;
            }
        } else {
            return false;
        }
    }

    /**
     * 检查AbsListView是否滚动到顶部
     *
     * @param view AbsListView
     * @return 是否滚动到顶部
     */
    public static boolean isAbsListViewToTop(AbsListView view) {
        if (view != null) {
            int firstItemTop = 0;
            if (view.getChildCount() > 0) {
                // Top padding is taken off, so a first child flush with the padded edge reads 0.
                firstItemTop = view.getChildAt(0).getTop() - view.getPaddingTop();
            }
            // A first position of 0 is not enough if that child is partly scrolled off. With no
            // children, firstItemTop stays 0 and only the position decides.
            if (view.getFirstVisiblePosition() == 0 && firstItemTop == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查RecyclerView是否滚动到底部
     *
     * @param recyclerView RecyclerView
     * @return 是否滚动到底部
     */
    public static boolean isRecyclerViewToBottom(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // A missing layout manager or an item count of 0 means not at the bottom.
            // isRecyclerViewToTop returns true in the same cases.
            if (layoutManager == null || layoutManager.getItemCount() == 0) {
                return false;
            }

            if (layoutManager instanceof LinearLayoutManager) {
                // With no children the index is -1. ViewGroup.getChildAt then returns null, which
                // the check below handles.
                View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                // 最后一个Item的高度大于等于RecyclerView的高度
                if (lastChild != null && lastChild.getMeasuredHeight() >= recyclerView.getMeasuredHeight()) {
                    // Positions alone cannot tell whether a child at least as tall as the list
                    // shows its bottom, so canScrollVertically decides here. Below API 14, scrollY must also be at
                    // least 0.
                    if (Build.VERSION.SDK_INT < 14) {
                        return !ViewCompat.canScrollVertically(recyclerView, 1) && recyclerView.getScrollY() >= 0;
                    } else {
                        return !ViewCompat.canScrollVertically(recyclerView, 1);
                    }
                } else {
                    // 最后一个位置可见时，再比较该Item底部与刷新布局底部在屏幕上的位置
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // If the last completely visible position is not the last one, this falls through to
                    // return false.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                        BGAStickyNavLayout refreshLayout = getStickyNavLayout(recyclerView);
                        if (refreshLayout != null) {
                            View lastItemView = linearLayoutManager.getChildAt(linearLayoutManager.findLastCompletelyVisibleItemPosition());
                            // With no view found for that position, the list counts as at the
                            // bottom.
                            if (lastItemView == null) {
                                return true;
                            }
                            int[] lastItemLocation = new int[2];
                            lastItemView.getLocationOnScreen(lastItemLocation);
                            int itemBottom = lastItemLocation[1] + lastItemView.getMeasuredHeight();
                            int[] easyRefreshLayoutLocation = new int[2];
                            refreshLayout.getLocationOnScreen(easyRefreshLayoutLocation);
                            int layoutBottom = easyRefreshLayoutLocation[1] + refreshLayout.getMeasuredHeight();
                            // Same screen-coordinate test as in isAbsListViewToBottom, but without a padding term.
                            return itemBottom <= layoutBottom;
                        } else {
                            // With no refresh layout, the position check alone decides.
                            return true;
                        }
                    }
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // This returns true as soon as any entry of the array equals the item count - 1. The item's
                // edge is not measured.
                int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null);
                int count = layoutManager.getItemCount() - 1;
                for (int i : into) {
                    if (i == count) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检查RecyclerView是否滚动到顶部
     *
     * @param recyclerView RecyclerView
     * @return 是否滚动到顶部
     */
    public static boolean isRecyclerViewToTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // A missing manager or an item count of 0 counts as at the top, the opposite of
            // isRecyclerViewToBottom.
            if (layoutManager == null) {
                return true;
            }
            if (layoutManager.getItemCount() == 0) {
                return true;
            }

            if (layoutManager instanceof LinearLayoutManager) {
                int firstItemTop = 0;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                if (recyclerView.getChildCount() > 0) {
                    View firstChild = recyclerView.getChildAt(0);
                    if (firstChild != null && firstChild.getMeasuredHeight() >= recyclerView.getMeasuredHeight()) {
                        if (Build.VERSION.SDK_INT < 14) {
                            return !ViewCompat.canScrollVertically(recyclerView, -1) && recyclerView.getScrollY() <= 0;
                        } else {
                            return !ViewCompat.canScrollVertically(recyclerView, -1);
                        }
                    } else {
                        View firstView = recyclerView.getChildAt(0);
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstView.getLayoutParams();
                        // The margin, the decor inset and the padding are all taken off, so a first
                        // child at its resting place gives 0. Example: top 30, topMargin 10, inset 0,
                        // paddingTop 20 gives 0.
                        firstItemTop = firstView.getTop() - layoutParams.topMargin - getDecorInsetTop(layoutParams) - recyclerView
                                .getPaddingTop();
                    }
                }
                // With no children, firstItemTop stays 0 and the first completely visible position
                // alone decides.
                return linearLayoutManager.findFirstCompletelyVisibleItemPosition() < 1 && firstItemTop == 0;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] firstPositions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                // Only the first entry of the array is examined.
                return firstPositions[0] < 1;
            }
        }
        return false;
    }

    /**
     * 检查View是否滚动到顶部
     *
     * @param view View
     * @return 是否滚动到顶部
     */
    public static boolean isViewToTop(View view) {
        // Looks only at the view's own scrollY. Null returns false.
        return view != null && view.getScrollY() == 0;
    }

    /**
     * 检查ScrollView是否滚动到底部
     *
     * @param scrollView ScrollView
     * @return 是否滚动到底部
     */
    public static boolean isScrollViewToBottom(ScrollView scrollView) {
        // Exact equality is required. Example: scrollY 400, height 1000 and no padding match only
        // a child height of 1400.
        return scrollView != null && scrollView.getScrollY() + scrollView.getMeasuredHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom() == scrollView.getChildAt(0).getMeasuredHeight();
    }

    /**
     * 检查刷新布局是否滚动到顶部
     *
     * @param refreshLayout 刷新布局
     * @return 是否滚动到顶部
     */
    public static boolean isStickyNavLayoutToTop(BGAStickyNavLayout refreshLayout) {
        // Both must hold: the layout's own scrollY is 0 and its content view is at the top.
        return isViewToTop(refreshLayout) && refreshLayout.isContentViewToTop();
    }

    /**
     * 检查WebView是否滚动到底部
     *
     * @param webView WebView
     * @return 是否滚动到底部
     */
    public static boolean isWebViewToBottom(WebView webView) {
        // The content height is multiplied by getScale() and compared with exact float equality.
        return webView != null && webView.getContentHeight() * webView.getScale() == webView
                .getScrollY() + webView.getMeasuredHeight();
    }

    /**
     * 滚动AbsListView到底部
     *
     * @param absListView AbsListView
     */
    public static void scrollToBottom(final AbsListView absListView) {
        if (absListView != null && absListView.getAdapter() != null && absListView.getAdapter().getCount() > 0) {
            // Deferred with post. The count is read again when the runnable runs, not when it is
            // queued.
            absListView.post(new Runnable() {
                @Override
                public void run() {
                    absListView.setSelection(absListView.getAdapter().getCount() - 1);
                }
            });
        }
    }

    /**
     * 滚动ScrollView到底部
     *
     * @param scrollView ScrollView
     */
    public static void scrollToBottom(final ScrollView scrollView) {
        if (scrollView != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * 滚动RecyclerView到底部
     *
     * @param recyclerView RecyclerView
     */
    public static void scrollToBottom(final RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                }
            });
        }
    }
}
