/*
 * Looks up the five views of a leaderboard row by resource id and stores them in the matching
 * fields of the row holder, then clears those fields again on unbind. The holder's constructor
 * triggers bind through ButterKnife.bind. Each view is first found with findRequiredView and then
 * type-checked with castView, and the quoted field name is what appears in the error if either
 * step fails.
 */
package com.elrero.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

public class IndividualLeaderBoardAdapter$myViewHolder$$ViewBinder<T extends IndividualLeaderBoardAdapter.myViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs as find-then-cast pairs, one per field, with no optional views, so a row layout lacking
   * any of these ids cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_leader_board_user, "field 'ivUser'");
    target.ivUser = (ImageView) finder.castView(view, R.id.iv_leader_board_user, "field 'ivUser'");
    view = (View) finder.findRequiredView(source, R.id.tv_leader_board_rank, "field 'tvRank'");
    target.tvRank = (TextView) finder.castView(view, R.id.tv_leader_board_rank, "field 'tvRank'");
    view = (View) finder.findRequiredView(source, R.id.tv_leader_board_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_leader_board_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_leader_board_college, "field 'tvCollege'");
    target.tvCollege = (TextView) finder.castView(view, R.id.tv_leader_board_college, "field 'tvCollege'");
    view = (View) finder.findRequiredView(source, R.id.tv_leader_board_points, "field 'tvPoints'");
    target.tvPoints = (TextView) finder.castView(view, R.id.tv_leader_board_points, "field 'tvPoints'");
  }

  /**
   * Nulls every bound field so the holder keeps no references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivUser = null;
    target.tvRank = null;
    target.tvName = null;
    target.tvCollege = null;
    target.tvPoints = null;
  }
}
