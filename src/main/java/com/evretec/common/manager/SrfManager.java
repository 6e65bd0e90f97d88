/*
 * Sets up a SmartRefreshLayout for pull-to-refresh only. Loading more is switched off, refreshing
 * is enabled only when a listener is given, and refresh events are passed on to that listener.
 */
package com.evretec.common.manager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SrfManager {


    public static void setSmartByPullListener(SmartRefreshLayout mSmartRefreshLayout, OnPullRefreshListener listener) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableAutoLoadMore(false);

            // With a null listener, pull-to-refresh is disabled, yet a wrapper listener is still
            // installed below; its own null check keeps it from failing if a refresh fires anyway.
            if (listener != null) {
                mSmartRefreshLayout.setEnableRefresh(true);
            } else {
                mSmartRefreshLayout.setEnableRefresh(false);
            }

            mSmartRefreshLayout.setEnableLoadMore(false);
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (listener != null) {
                        listener.onRefresh(refreshLayout);
                    }
                }
            });

        }
    }

    public interface OnPullRefreshListener {
        void onRefresh(RefreshLayout refreshlayout);
    }
}
