/*
 * Fills the view fields of a NotificationListActivity from its layout, and clears them again. bind
 * looks up each view by id in the source and casts it into the matching field. unbind sets the
 * same five fields back to null, so it only makes sense after bind.
 */
package com.elrero.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

public class NotificationListActivity$$ViewBinder<T extends NotificationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. The quoted field name only appears in the error raised when the id
    // is missing or the view has another type.
    view = finder.findRequiredView(source, R.id.rv_notification, "field 'rvNotification'");
    target.rvNotification = finder.castView(view, R.id.rv_notification, "field 'rvNotification'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // toolbarTitle is bound to the plain title id, not to an id named after the field.
    view = finder.findRequiredView(source, R.id.title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  @Override public void unbind(T target) {
    target.rvNotification = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.tvNoData = null;
    target.spinKitView = null;
  }
}
