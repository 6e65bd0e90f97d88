/*
 * Gives the load-more library a footer layout plus the ids of its loading, failed and end child
 * views. Each id must exist inside that layout, because the library looks the views up there.
 */
package com.evretec.common.base;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.evretec.common.R;

/**
 * 列表加载更多的底部视图：加载中 / 加载失败 / 没有更多
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.brvah_quick_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
