/*
 * Binds the two views an AllEventsFragment needs, its event list and its loading indicator, to the
 * fragment's fields by resource id, and clears both fields again on unbind.
 */
package com.elrero.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.elrero.R;

public class AllEventsFragment$$ViewBinder<T extends com.elrero.ui.fragment.AllEventsFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails if the id is absent from source, and castView fails if the view has the
   * wrong type; both name the quoted field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_all_events, "field 'rvAllEvents'");
    target.rvAllEvents = finder.castView(view, R.id.rv_all_events, "field 'rvAllEvents'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * Clearing both fields stops the fragment holding views of a layout that is gone.
   */
  @Override public void unbind(T target) {
    target.rvAllEvents = null;
    target.spinKitView = null;
  }
}
