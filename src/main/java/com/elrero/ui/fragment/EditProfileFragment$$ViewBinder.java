/*
 * Finds each view of the profile-editing layout by resource id inside source and stores it in the
 * matching field of the target fragment, then clears those same fields when unbind is called. bind
 * must run before the fragment reads any of these fields, and after unbind they are all null. Each
 * field uses the same two steps: findRequiredView fails at once if the id is absent, and castView
 * fails if the view cannot be cast to the field's declared type. The quoted field name is used in
 * the message of either failure.
 */
package com.elrero.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrero.R;

public class EditProfileFragment$$ViewBinder<T extends EditProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root being searched, such as the fragment's inflated view. Each of the thirteen
   * fields is filled in turn, so a failure partway through leaves the earlier fields set and the
   * later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // The cast type is inferred from the field's declared type, so changing a field's type in the
    // fragment changes what this line expects the view to be.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.btn_update_profile, "field 'btnUpdate'");
    target.btnUpdate = finder.castView(view, R.id.btn_update_profile, "field 'btnUpdate'");
    view = finder.findRequiredView(source, R.id.fl_profile_image, "field 'flProfileImage'");
    target.flProfileImage = finder.castView(view, R.id.fl_profile_image, "field 'flProfileImage'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivProfile'");
    target.ivProfile = finder.castView(view, R.id.iv_user, "field 'ivProfile'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.sp_profile_course, "field 'spCourse'");
    target.spCourse = finder.castView(view, R.id.sp_profile_course, "field 'spCourse'");
    view = finder.findRequiredView(source, R.id.sp_profile_college, "field 'spCollege'");
    target.spCollege = finder.castView(view, R.id.sp_profile_college, "field 'spCollege'");
    view = finder.findRequiredView(source, R.id.sp_profile_city, "field 'spCity'");
    target.spCity = finder.castView(view, R.id.sp_profile_city, "field 'spCity'");
    // The free-text college name and its wrapper are both required views, so they must exist in
    // the layout even when they are not shown.
    view = finder.findRequiredView(source, R.id.et_other_college_name, "field 'etCollegeName'");
    target.etCollegeName = finder.castView(view, R.id.et_other_college_name, "field 'etCollegeName'");
    view = finder.findRequiredView(source, R.id.ti_college_name, "field 'tiCollegeName'");
    target.tiCollegeName = finder.castView(view, R.id.ti_college_name, "field 'tiCollegeName'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * Only the fragment's references are dropped; the views themselves are not detached or altered.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.btnUpdate = null;
    target.flProfileImage = null;
    target.ivProfile = null;
    target.etName = null;
    target.etEmail = null;
    target.spCourse = null;
    target.spCollege = null;
    target.spCity = null;
    target.etCollegeName = null;
    target.tiCollegeName = null;
    target.spinKitView = null;
  }
}
