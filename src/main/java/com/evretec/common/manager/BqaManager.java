/*
 * Sets up BaseQuickAdapter lists on a RecyclerView and then drives them through three load modes:
 * a first load (NORML), a pull-to-refresh on a SmartRefreshLayout (PULLREFRESH) and a paged
 * load-more (LOADINDGMORE). A screen first calls one of the setRv overloads to attach a layout
 * manager, an empty view and an optional load-more callback. It then passes each fetched page to
 * updateRvBySmf with the mode that fetched it. setErrorNet, closeFailedLoad and setUnusualState
 * close whichever refresh or load-more is open for that same mode. The mode codes are only
 * compared for equality, so callers must pass one of the three constants.
 */
package com.evretec.common.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coder.zzq.smartshow.toast.SmartToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evretec.common.base.BaseApplication;
import com.evretec.common.base.CustomLoadMoreView;
import com.evretec.common.base.OnloadingMoreListener;

import java.util.List;

/**
 *   适配器工具
 */

public class BqaManager {
    //正常
    public static final int NORML = 0x0110;
    //下拉刷新
    public static final int PULLREFRESH = 0x0120;
    //上拉加载
    public static final int LOADINDGMORE = 0x0130;


    /**
     * 设置无数据的提示
     *
     * @param context
     * @param quickAdapter
     * @param recyclerView
     */
    public static void setRv(View emptyView, Context context, BaseQuickAdapter quickAdapter, RecyclerView recyclerView) {
        if (emptyView != null) {
            quickAdapter.setEmptyView(emptyView);
        }
        // The linear manager is built even when recyclerView is null; in that case nothing is
        // attached and only the adapter settings below apply.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(quickAdapter);
        }
        quickAdapter.setHeaderAndEmpty(true);
        quickAdapter.setEnableLoadMore(false);
        quickAdapter.openLoadAnimation();
    }

    /**
     * @param context
     * @param quickAdapter
     * @param recyclerView
     */
    public static void setRv(View emptyView, Context context, BaseQuickAdapter quickAdapter, RecyclerView recyclerView, OnloadingMoreListener loadingMoreListener) {
        if (emptyView != null) {
            quickAdapter.setEmptyView(emptyView);
        }
        ScrollSpeedLinearLayoutManger linearLayoutManager = new ScrollSpeedLinearLayoutManger(context, LinearLayoutManager.VERTICAL, false);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(quickAdapter);
        }
        if (loadingMoreListener != null) {
            quickAdapter.setEnableLoadMore(true);
            // The listener is bound together with recyclerView so the adapter can tell when the
            // list has scrolled to its end; each request just forwards to the caller's
            // onLoadMore().
            quickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (loadingMoreListener != null) {
                        loadingMoreListener.onLoadMore();
                    }
                }
            }, recyclerView);
            quickAdapter.setLoadMoreView(new CustomLoadMoreView());
        } else {
            quickAdapter.setEnableLoadMore(false);
        }
        quickAdapter.setHeaderAndEmpty(true);
        quickAdapter.openLoadAnimation();
    }

    /**
     * 适配器赋值
     *
     * @param refreshMode       刷新方式
     * @param smartRefreshLayout 刷新容器
     * @param recyclerView      组件
     * @param dataList          数据源
     * @param pageList          适配器数据源
     * @param baseQuickAdapter  适配器
     */
    public static <T> void updateRvBySmf(int refreshMode, SmartRefreshLayout smartRefreshLayout, RecyclerView recyclerView, List<T> dataList, List<T> pageList, BaseQuickAdapter baseQuickAdapter) {
        // A null or empty page means nothing came back: a refresh empties the shown list, a
        // load-more is told there is no more data, and a first load (NORML) leaves the list
        // untouched.
        if (pageList == null || pageList.size() == 0) {
            if (refreshMode == PULLREFRESH) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                // Clearing dataList only changes the screen if it is the list the adapter holds,
                // as it is after an earlier pull refresh passed it to setNewData; dataList must be
                // non-null here.
                dataList.clear();
                baseQuickAdapter.notifyDataSetChanged();
            } else if (refreshMode == LOADINDGMORE) {
                // loadMoreEnd() marks paging as finished, unlike loadMoreComplete(), which lets
                // the next request through.
                baseQuickAdapter.loadMoreEnd();
                //加载完成了
            }
            return;
        }

        // Pull refresh replaces the contents and hands dataList to the adapter; every other mode,
        // NORML included, appends pageList. E.g. 20 items shown plus a 10-item page in LOADINDGMORE
        // gives 30.
        if (refreshMode == PULLREFRESH) {
            dataList.clear();
            dataList.addAll(pageList);
            baseQuickAdapter.setNewData(dataList);
        } else {
            //加载更多
            baseQuickAdapter.addData(pageList);
        }

        if (refreshMode == PULLREFRESH && smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }

        if (refreshMode == LOADINDGMORE) {
            baseQuickAdapter.loadMoreComplete();
        }
    }

    /**
     * 设置网络异常的情况
     *
     * @param view
     * @param smartRefreshLayout
     * @param refreshMode
     * @param baseQuickAdapter
     */
    public static void setErrorNet(View view, SmartRefreshLayout smartRefreshLayout, int refreshMode, BaseQuickAdapter baseQuickAdapter) {
        // On a first load only the passed view is hidden, and on a refresh the header ends in the
        // failed state; every mode, unknown codes included, then shows the shared error toast.
        if (refreshMode == NORML) {
            if (view != null && view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        } else if (refreshMode == PULLREFRESH) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh(false);
            }
        } else if (refreshMode == LOADINDGMORE) {
            // Load more is marked complete rather than failed, so the next scroll to the bottom
            // asks for the same page again.
            baseQuickAdapter.loadMoreComplete();
        }
        SmartToast.error(BaseApplication.ERROR);
    }

    /**
     * A failed load on a screen that shows its own message: load more is closed so the same page
     * can be asked again, a refresh ends as failed, and the content replaces the loading panel.
     * Returns true for any other mode (the first load), whose list the caller then sets up empty.
     */
    public static boolean closeFailedLoad(int refreshMode, SmartRefreshLayout smartRefreshLayout, BaseQuickAdapter baseQuickAdapter, View content, View loading) {
        // Unlike setErrorNet, this uses smartRefreshLayout without a null check on a refresh and
        // always uses content and loading, so these must be non-null for the mode given. E.g. a
        // NORML failure only swaps the two panels and returns true.
        if (refreshMode == LOADINDGMORE) {
            baseQuickAdapter.loadMoreComplete();
        } else if (refreshMode == PULLREFRESH) {
            smartRefreshLayout.finishRefresh(false);
        }
        content.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        return refreshMode != LOADINDGMORE && refreshMode != PULLREFRESH;
    }

    /**
     * 网格布局设置
     *
     * @param gridLayoutManager
     * @param context
     * @param baseQuickAdapter
     * @param recyclerView
     */
    public static void setRv(View emptyView, GridLayoutManager gridLayoutManager, Context context, BaseQuickAdapter baseQuickAdapter, RecyclerView recyclerView, OnloadingMoreListener loadingMoreListener) {
        // Unlike the linear overloads, this one uses recyclerView without a null check, so it must
        // be non-null.
        if (emptyView != null) {
            baseQuickAdapter.setEmptyView(emptyView);
        }
        if (loadingMoreListener == null) {
            baseQuickAdapter.setEnableLoadMore(false);
        } else {
            baseQuickAdapter.setEnableLoadMore(true);
        }

        baseQuickAdapter.setHeaderAndEmpty(true);

        baseQuickAdapter.openLoadAnimation();

        baseQuickAdapter.setLoadMoreView(new CustomLoadMoreView());

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.openLoadAnimation();
        //加载更多
        if (loadingMoreListener != null) {
            baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (loadingMoreListener != null) {
                        loadingMoreListener.onLoadMore();
                    }
                }
            }, recyclerView);
            //数据不满一页时不触发加载更多
            baseQuickAdapter.disableLoadMoreIfNotFullPage();
        }
    }

    /**
     * Linear counterpart of the grid overload, with a caller-supplied layout manager and load more
     * always off; recyclerView must be non-null.
     */
    public static void setRv(View emptyView, LinearLayoutManager gridLayoutManager, Context context, BaseQuickAdapter baseQuickAdapter, RecyclerView recyclerView) {
        if (emptyView != null) {
            baseQuickAdapter.setEmptyView(emptyView);
        }
        baseQuickAdapter.setEnableLoadMore(false);
        baseQuickAdapter.setHeaderAndEmpty(true);

        baseQuickAdapter.openLoadAnimation();

        baseQuickAdapter.setLoadMoreView(new CustomLoadMoreView());

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(baseQuickAdapter);

        baseQuickAdapter.openLoadAnimation();
    }


    /**
     * 非正常情况操作
     *
     * @param smartRefreshLayout
     * @param refreshMode
     * @param baseQuickAdapter
     */
    public static void setUnusualState(SmartRefreshLayout smartRefreshLayout, int refreshMode, BaseQuickAdapter baseQuickAdapter, String tintTxt) {
        // For a response that arrives but cannot be shown: a refresh ends as successful and a
        // load-more ends for good, the list is left as it is, and tintTxt appears as an info
        // toast.
        if (refreshMode == PULLREFRESH) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
        } else if (refreshMode == LOADINDGMORE) {
            baseQuickAdapter.loadMoreEnd();
        }
        SmartToast.info(tintTxt);
    }
}
