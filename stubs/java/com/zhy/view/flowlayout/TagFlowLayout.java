// Stand-in for the flow layout library (com.zhy.view.flowlayout), which is not served anywhere:
// only what the app calls, written here.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A FlowLayout filled from a TagAdapter, one view per item.
 */
public class TagFlowLayout extends FlowLayout {

    private int maxSelectCount = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How many tags may be selected at once (-1: no limit). */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
