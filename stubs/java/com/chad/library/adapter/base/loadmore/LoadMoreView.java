// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore.LoadMoreView),
// which is not served here: the load-more footer row of a BaseQuickAdapter. A subclass names the
// footer layout and the ids of its loading, failed and end views; this class shows the one that
// fits the current state. Only the members the app and its subclass use.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    /** Waiting: nothing is shown; binding the footer asks for the next page. */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * Shows the loading or end view of the footer row by the current state; the failed view stays
     * hidden, as no caller reports a failed page.
     */
    public void convert(BaseViewHolder holder) {
        switch (mLoadMoreStatus) {
            case STATUS_LOADING:
                show(holder, getLoadingViewId(), true);
                show(holder, getLoadFailViewId(), false);
                show(holder, getLoadEndViewId(), false);
                break;
            case STATUS_END:
                show(holder, getLoadingViewId(), false);
                show(holder, getLoadFailViewId(), false);
                show(holder, getLoadEndViewId(), true);
                break;
            default:
                show(holder, getLoadingViewId(), false);
                show(holder, getLoadFailViewId(), false);
                show(holder, getLoadEndViewId(), false);
                break;
        }
    }

    private void show(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId == 0) {
            return;
        }
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** With no end view (id 0) the footer row is removed once the last page has come. */
    public final boolean isLoadEndGone() {
        return getLoadEndViewId() == 0;
    }

    /** The footer layout. */
    public abstract @LayoutRes int getLayoutId();

    /** The view shown while the next page loads. */
    protected abstract @IdRes int getLoadingViewId();

    /** The view shown when loading the next page failed. */
    protected abstract @IdRes int getLoadFailViewId();

    /** The view shown when there is no further page; 0 for none. */
    protected abstract @IdRes int getLoadEndViewId();
}
