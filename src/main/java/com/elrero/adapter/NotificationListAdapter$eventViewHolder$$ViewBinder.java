/*
 * Fills the image, title and points views of a notification-row eventViewHolder from a layout,
 * casting each looked-up view to its field's type; unbind clears all three fields to null.
 */
package com.elrero.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

public class NotificationListAdapter$eventViewHolder$$ViewBinder<T extends NotificationListAdapter.eventViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes ButterKnife fail with the quoted field name
    // in its message.
    view = finder.findRequiredView(source, R.id.iv_notification, "field 'ivNotification'");
    target.ivNotification = finder.castView(view, R.id.iv_notification, "field 'ivNotification'");
    view = finder.findRequiredView(source, R.id.tv_notification_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_notification_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_notification_points, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tv_notification_points, "field 'tvPoints'");
  }

  @Override public void unbind(T target) {
    target.ivNotification = null;
    target.tvTitle = null;
    target.tvPoints = null;
  }
}
