// Stand-in for the flow layout library (com.zhy.view.flowlayout), which is not served anywhere:
// only what the app calls, written here.
package com.zhy.view.flowlayout;

import android.view.View;

/**
 * Gives a TagFlowLayout its items and the view of each.
 */
public abstract class TagAdapter<T> {

    private final T[] datas;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
