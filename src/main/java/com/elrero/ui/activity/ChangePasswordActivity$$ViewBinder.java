/*
 * ButterKnife binder for the change-password screen: bind looks up ten required views by id in
 * source and casts each into the activity field of the same name, and unbind sets all ten back to
 * null. The cast type is inferred from each field, so a field's declared type must match its view
 * in the layout or the cast fails. A missing id stops binding with an error naming the field.
 */
package com.elrero.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrero.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The screen's toolbar and its title view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.title, "field 'toolbarTitle'");
    // The old, new and confirm password fields, one view each.
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'");
    // The three ti_ views, paired by name with the three password fields.
    view = finder.findRequiredView(source, R.id.ti_old_password, "field 'tiOldPassword'");
    target.tiOldPassword = finder.castView(view, R.id.ti_old_password, "field 'tiOldPassword'");
    view = finder.findRequiredView(source, R.id.ti_new_password, "field 'tiNewPassword'");
    target.tiNewPassword = finder.castView(view, R.id.ti_new_password, "field 'tiNewPassword'");
    view = finder.findRequiredView(source, R.id.ti_confirm_password, "field 'tiConfirmPassword'");
    target.tiConfirmPassword = finder.castView(view, R.id.ti_confirm_password, "field 'tiConfirmPassword'");
    view = finder.findRequiredView(source, R.id.btn_change_password, "field 'btnChangePassword'");
    target.btnChangePassword = finder.castView(view, R.id.btn_change_password, "field 'btnChangePassword'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * Releases every view bound above so the target no longer holds them; a new field needs a line
   * in both methods.
   */
  @Override public void unbind(final T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.tiOldPassword = null;
    target.tiNewPassword = null;
    target.tiConfirmPassword = null;
    target.btnChangePassword = null;
    target.spinKitView = null;
  }
}
