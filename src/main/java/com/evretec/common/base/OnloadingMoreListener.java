/*
 * Single-method callback, with no arguments or result, for load-more requests.
 */
package com.evretec.common.base;

/**
 * 加载更多
 */
public interface OnloadingMoreListener {

    void onLoadMore();
}
