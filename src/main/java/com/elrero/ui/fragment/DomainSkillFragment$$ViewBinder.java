/*
 * Connects the ten @Bind fields of DomainSkillFragment to views in its inflated layout and
 * releases them again. DomainSkillFragment calls ButterKnife.bind in onCreateView, which reaches
 * bind here. All of its tab, list, my-rank and loading views come from this step, so any of them
 * used before it is still null.
 */
package com.elrero.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.elrero.R;

public class DomainSkillFragment$$ViewBinder<T extends com.elrero.ui.fragment.DomainSkillFragment> implements ViewBinder<T> {
  /**
   * Each id must resolve in the passed source and cast to the field's type, or the Finder throws
   * with the quoted field description. The lookup is scoped to the source it is given, so an id
   * such as spin_kit resolves within this fragment's own layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout_domain_leader_board, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout_domain_leader_board, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.rv_domain_leader_board, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_domain_leader_board, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_leader_board_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_leader_board_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_leader_board_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tv_leader_board_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.tv_leader_board_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_leader_board_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_leader_board_college, "field 'tvCollege'");
    target.tvCollege = finder.castView(view, R.id.tv_leader_board_college, "field 'tvCollege'");
    view = finder.findRequiredView(source, R.id.tv_leader_board_points, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tv_leader_board_points, "field 'tvPoints'");
    view = finder.findRequiredView(source, R.id.ll_my_rank, "field 'llMyRank'");
    target.llMyRank = finder.castView(view, R.id.ll_my_rank, "field 'llMyRank'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * Clears exactly the ten fields that bind set, dropping the fragment's references to its views.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.recyclerView = null;
    target.ivUser = null;
    target.tvRank = null;
    target.tvName = null;
    target.tvCollege = null;
    target.tvPoints = null;
    target.llMyRank = null;
    target.tvNoData = null;
    target.spinKitView = null;
  }
}
