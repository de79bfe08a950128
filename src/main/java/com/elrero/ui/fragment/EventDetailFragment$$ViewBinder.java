/*
 * Connects six views of the event detail layout to the fields of EventDetailFragment and later
 * releases them. ButterKnife.bind in the fragment's onCreateView runs bind before setDataInUI
 * reads any field. A missing id or a wrong view type fails at once, with the quoted field name in
 * the message.
 */
package com.elrero.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrero.R;

public class EventDetailFragment$$ViewBinder<T extends EventDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.etv_event_details, "field 'expandableTextView'");
    target.expandableTextView = finder.castView(view, R.id.etv_event_details, "field 'expandableTextView'");
    view = finder.findRequiredView(source, R.id.iv_my_event, "field 'ivEvents'");
    target.ivEvents = finder.castView(view, R.id.iv_my_event, "field 'ivEvents'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.tvEventName = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.tv_event_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_event_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.btn_participate, "field 'btnParticipate'");
    target.btnParticipate = finder.castView(view, R.id.btn_participate, "field 'btnParticipate'");
  }

  /**
   * After this, any use of the fields, such as in setDataInUI, would see null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.expandableTextView = null;
    target.ivEvents = null;
    target.tvEventName = null;
    target.tvDate = null;
    target.btnParticipate = null;
  }
}
