/*
 * Binds each of the eleven view fields of OthersProfileFragment to the view with the matching ID
 * in the given source, and sets them all back to null on unbind.
 */
package com.elrero.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrero.R;

public class OthersProfileFragment$$ViewBinder<T extends OthersProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the source has no view with the ID, so the inflated layout must
   * contain every ID listed here; castView then casts the view to the field's declared type, and
   * the quoted field name appears in the error message if either step fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.iv_profile, "field 'ivProfile'");
    target.ivProfile = finder.castView(view, R.id.iv_profile, "field 'ivProfile'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_user_name, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_user_rank, "field 'tvUserRank'");
    target.tvUserRank = finder.castView(view, R.id.tv_user_rank, "field 'tvUserRank'");
    view = finder.findRequiredView(source, R.id.tv_user_points, "field 'tvUserPoints'");
    target.tvUserPoints = finder.castView(view, R.id.tv_user_points, "field 'tvUserPoints'");
    view = finder.findRequiredView(source, R.id.tv_user_college, "field 'tvUserCollege'");
    target.tvUserCollege = finder.castView(view, R.id.tv_user_college, "field 'tvUserCollege'");
    view = finder.findRequiredView(source, R.id.tv_user_city, "field 'tvUserCity'");
    target.tvUserCity = finder.castView(view, R.id.tv_user_city, "field 'tvUserCity'");
    view = finder.findRequiredView(source, R.id.tv_user_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_user_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.fl_profile_badges, "field 'flBadges'");
    target.flBadges = finder.castView(view, R.id.fl_profile_badges, "field 'flBadges'");
    // The fragment declares spinKitView as a LinearLayout, so the view with the spin_kit ID must
    // be a LinearLayout or a subclass of it, or the cast fails here.
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * Nulling every field drops the fragment's references to the old view tree; the fragment's
   * onCreateView calls ButterKnife.bind again on its cached view, which fills these fields back
   * in.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.ivProfile = null;
    target.tvUsername = null;
    target.tvUserRank = null;
    target.tvUserPoints = null;
    target.tvUserCollege = null;
    target.tvUserCity = null;
    target.tvTag = null;
    target.flBadges = null;
    target.spinKitView = null;
  }
}
