/*
 * Binds the leader-board screen's toolbar, title, tab strip and pager from an inflated view into a
 * LeaderBoardFragment, and releases them again. Each required view is looked up by id and cast to
 * the field's type. If a view is missing, its field description is used in the error. unbind nulls
 * all four fields.
 */
package com.elrero.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

public class LeaderBoardFragment$$ViewBinder<T extends LeaderBoardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.tabLayout_leader_board, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout_leader_board, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager_leader_board, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager_leader_board, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
