/*
 * A single no-argument callback, onLoadMore, for callers to implement.
 */
package com.elrero.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
