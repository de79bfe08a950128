/*
 * On bind, fills SignInActivity's toolbar, title, email and password fields, their
 * TextInputLayouts, the sign-in button and the loading view from the view tree. On unbind it
 * clears the same eight fields. Each lookup is required, so a missing id stops the bind.
 */
package com.elrero.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrero.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first looked up by id and then cast to the field's type. The field name in each
   * string appears in the error if either step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.et_sign_in_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_sign_in_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_sign_in_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_sign_in_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.ti_sign_in_email, "field 'tiEmail'");
    target.tiEmail = finder.castView(view, R.id.ti_sign_in_email, "field 'tiEmail'");
    view = finder.findRequiredView(source, R.id.ti_sign_in_password, "field 'tiPassword'");
    target.tiPassword = finder.castView(view, R.id.ti_sign_in_password, "field 'tiPassword'");
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn'");
    target.btnSignIn = finder.castView(view, R.id.btn_sign_in, "field 'btnSignIn'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * Nulls every field set in bind, so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.etEmail = null;
    target.etPassword = null;
    target.tiEmail = null;
    target.tiPassword = null;
    target.btnSignIn = null;
    target.spinKitView = null;
  }
}
