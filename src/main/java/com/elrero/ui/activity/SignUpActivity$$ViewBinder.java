/*
 * Binds the sign-up activity's views: bind looks up each of twelve views by resource id in the
 * source, casts it to the type of the matching field and stores it on the target activity. unbind
 * sets the same twelve fields back to null. bind has to run after the layout is in place, because
 * every lookup is a required one.
 */
package com.elrero.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrero.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for each lookup. findRequiredView fails with the quoted field
   * description when the id is missing from source, and castView fails in the same way when the
   * view is not of the field's type. So a layout change that drops or retypes one of these ids
   * breaks binding at runtime.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sign_up_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_sign_up_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.btn_sign_up_lets_play, "field 'btnLetsPlay'");
    target.btnLetsPlay = finder.castView(view, R.id.btn_sign_up_lets_play, "field 'btnLetsPlay'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_sign_up_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_sign_up_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_sign_up_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_sign_up_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_sign_up_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_sign_up_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_sign_up_confirm_password, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.et_sign_up_confirm_password, "field 'etConfirmPassword'");
    view = finder.findRequiredView(source, R.id.ti_sign_up_name, "field 'tiName'");
    target.tiName = finder.castView(view, R.id.ti_sign_up_name, "field 'tiName'");
    view = finder.findRequiredView(source, R.id.ti_sign_up_email, "field 'tiEmail'");
    target.tiEmail = finder.castView(view, R.id.ti_sign_up_email, "field 'tiEmail'");
    view = finder.findRequiredView(source, R.id.ti_sign_up_password, "field 'tiPassword'");
    target.tiPassword = finder.castView(view, R.id.ti_sign_up_password, "field 'tiPassword'");
    view = finder.findRequiredView(source, R.id.ti_sign_up_confirm_password, "field 'tiConfirmPassword'");
    target.tiConfirmPassword = finder.castView(view, R.id.ti_sign_up_confirm_password, "field 'tiConfirmPassword'");
    // spin_kit is bound to a field the activity declares as LinearLayout, so the view behind that
    // id has to be a LinearLayout or a subclass of it.
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * Nulls each field that bind set, so the target keeps no view references. Any later use of these
   * fields in the activity throws NullPointerException until bind runs again.
   */
  @Override public void unbind(final T target) {
    target.tvLogin = null;
    target.btnLetsPlay = null;
    target.toolbar = null;
    target.etName = null;
    target.etEmail = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.tiName = null;
    target.tiEmail = null;
    target.tiPassword = null;
    target.tiConfirmPassword = null;
    target.spinKitView = null;
  }
}
