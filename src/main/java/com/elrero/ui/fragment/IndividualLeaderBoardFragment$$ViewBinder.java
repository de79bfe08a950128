/*
 * Copies views from an inflated individual leader-board layout into the matching fields of an
 * IndividualLeaderBoardFragment, and clears them again. bind looks up each id in source through
 * the ButterKnife finder, then casts the view to the field's type. If a required view is absent,
 * the finder fails with the quoted field description.
 */
package com.elrero.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

public class IndividualLeaderBoardFragment$$ViewBinder<T extends IndividualLeaderBoardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_leader_board, "field 'rvLeaderBoard'");
    target.rvLeaderBoard = finder.castView(view, R.id.rv_leader_board, "field 'rvLeaderBoard'");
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
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no references to a destroyed view
   * hierarchy. The fragment must be bound again before it touches these fields.
   */
  @Override public void unbind(T target) {
    target.rvLeaderBoard = null;
    target.ivUser = null;
    target.tvRank = null;
    target.tvName = null;
    target.tvCollege = null;
    target.tvPoints = null;
    target.llMyRank = null;
    target.spinKitView = null;
  }
}
