// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), which is not
// served here: the refresh layout as its listeners receive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh: the header goes away. */
    RefreshLayout finishRefresh();

    /** Ends the refresh, whether it succeeded or failed. */
    RefreshLayout finishRefresh(boolean success);

    /** Ends the loading of more: the footer goes away. */
    RefreshLayout finishLoadMore();
}
