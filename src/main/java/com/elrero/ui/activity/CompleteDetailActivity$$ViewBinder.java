/*
 * Looks up each view that CompleteDetailActivity needs in its layout and stores it in the matching
 * field of the activity, then clears those same fields on unbind. bind must run after the
 * activity's layout is set, because every lookup is a required one and the finder fails on a
 * missing view or one of the wrong type. unbind nulls the same nine fields that bind fills, so the
 * activity stops holding references to its views.
 */
package com.elrero.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

/**
 * Typed on T so it binds into CompleteDetailActivity or any subclass of it.
 */
public class CompleteDetailActivity$$ViewBinder<T extends CompleteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls first finds the view by id in source, then casts it to the field's
    // declared type; the quoted text names the field in the error the finder raises when either
    // step fails.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.title, "field 'toolbarTitle'");
    view = (View) finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = (Button) finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view = (View) finder.findRequiredView(source, R.id.sp_programme, "field 'spCourses'");
    target.spCourses = (Spinner) finder.castView(view, R.id.sp_programme, "field 'spCourses'");
    view = (View) finder.findRequiredView(source, R.id.sp_city, "field 'spCity'");
    target.spCity = (Spinner) finder.castView(view, R.id.sp_city, "field 'spCity'");
    view = (View) finder.findRequiredView(source, R.id.sp_college, "field 'spCollege'");
    target.spCollege = (Spinner) finder.castView(view, R.id.sp_college, "field 'spCollege'");
    view = (View) finder.findRequiredView(source, R.id.et_other_college_name, "field 'etCollegeName'");
    target.etCollegeName = (EditText) finder.castView(view, R.id.et_other_college_name, "field 'etCollegeName'");
    view = (View) finder.findRequiredView(source, R.id.ti_college_name, "field 'tiCollegeName'");
    target.tiCollegeName = (TextInputLayout) finder.castView(view, R.id.ti_college_name, "field 'tiCollegeName'");
    view = (View) finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = (LinearLayout) finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * Drops every reference set in bind, field for field; after this the activity's view fields are
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.btnFinish = null;
    target.spCourses = null;
    target.spCity = null;
    target.spCollege = null;
    target.etCollegeName = null;
    target.tiCollegeName = null;
    target.spinKitView = null;
  }
}
