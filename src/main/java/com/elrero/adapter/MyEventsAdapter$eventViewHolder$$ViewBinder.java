/*
 * Looks up the six views of an event row by resource id and stores them in the fields of
 * eventViewHolder, whose constructor triggers bind through ButterKnife.bind. Each view is found
 * with findRequiredView and type-checked with castView, which makes all six views required in the
 * row layout, including both LinearLayouts. unbind clears the same six fields.
 */
package com.elrero.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

public class MyEventsAdapter$eventViewHolder$$ViewBinder<T extends MyEventsAdapter.eventViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Failure on any id aborts the bind, and the quoted field name identifies which view is missing
   * or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_my_event, "field 'ivEvent'");
    target.ivEvent = (ImageView) finder.castView(view, R.id.iv_my_event, "field 'ivEvent'");
    view = (View) finder.findRequiredView(source, R.id.tv_event_date, "field 'tvEventDate'");
    target.tvEventDate = (TextView) finder.castView(view, R.id.tv_event_date, "field 'tvEventDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.tvEventName = (TextView) finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = (View) finder.findRequiredView(source, R.id.tv_event_location, "field 'tvEventLocation'");
    target.tvEventLocation = (TextView) finder.castView(view, R.id.tv_event_location, "field 'tvEventLocation'");
    view = (View) finder.findRequiredView(source, R.id.ll_fb_share, "field 'llFbShare'");
    target.llFbShare = (LinearLayout) finder.castView(view, R.id.ll_fb_share, "field 'llFbShare'");
    view = (View) finder.findRequiredView(source, R.id.ll_event, "field 'llEvent'");
    target.llEvent = (LinearLayout) finder.castView(view, R.id.ll_event, "field 'llEvent'");
  }

  /**
   * Releases all six view references so the holder keeps no hold on the inflated layout.
   */
  @Override public void unbind(T target) {
    target.ivEvent = null;
    target.tvEventDate = null;
    target.tvEventName = null;
    target.tvEventLocation = null;
    target.llFbShare = null;
    target.llEvent = null;
  }
}
