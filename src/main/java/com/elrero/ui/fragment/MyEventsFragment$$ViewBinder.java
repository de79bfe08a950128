/*
 * Connects a MyEventsFragment to its layout: bind looks up the list, the empty-state text and the
 * spinner container by id, fails with the field's name when a view is missing, and casts each view
 * into the matching field; unbind clears those fields.
 */
package com.elrero.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

public class MyEventsFragment$$ViewBinder<T extends MyEventsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_my_events, "field 'rvMyEvents'");
    target.rvMyEvents = finder.castView(view, R.id.rv_my_events, "field 'rvMyEvents'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the three fields drops the fragment's references to the views once it is unbound.
    target.rvMyEvents = null;
    target.tvNoData = null;
    target.spinKitView = null;
  }
}
