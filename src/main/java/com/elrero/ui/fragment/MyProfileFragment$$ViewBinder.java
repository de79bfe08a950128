/*
 * Connects MyProfileFragment's annotated view fields to views under a given root and later
 * releases them. bind looks up every id, requiring each view to exist, then casts it to the
 * field's type and assigns it. unbind sets the same fields back to null, so code that touches them
 * after unbinding will see null.
 */
package com.elrero.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MyProfileFragment$$ViewBinder<T extends com.elrero.ui.fragment.MyProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root passed to ButterKnife.bind, which here is mainView. Lookups go through
   * finder, which resolves ids against that source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field in the error raised when the view is absent from the layout.
    // Each view is cast immediately after its lookup.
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
    view = finder.findRequiredView(source, R.id.fl_profile_badges, "field 'flBadges'");
    target.flBadges = finder.castView(view, R.id.fl_profile_badges, "field 'flBadges'");
    view = finder.findRequiredView(source, R.id.tv_user_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_user_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * Only the view fields are cleared; other fragment state such as badgesModelList and parsed
   * values stays as it was.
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
    target.flBadges = null;
    target.tvTag = null;
    target.spinKitView = null;
  }
}
