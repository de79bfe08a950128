/*
 * ButterKnife binder for the college leaderboard row holder: bind finds the rank, name and points
 * views by id in source and casts each into the holder's TextView fields, and unbind sets all
 * three back to null.
 */
package com.elrero.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

public class CollegeLeaderBoardAdapter$myViewHolder$$ViewBinder<T extends CollegeLeaderBoardAdapter.myViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description when the id is missing from the row
    // layout.
    view = (View) finder.findRequiredView(source, R.id.tv_college_rank, "field 'tvRank'");
    target.tvRank = (TextView) finder.castView(view, R.id.tv_college_rank, "field 'tvRank'");
    view = (View) finder.findRequiredView(source, R.id.tv_college_name, "field 'tvCollege'");
    target.tvCollege = (TextView) finder.castView(view, R.id.tv_college_name, "field 'tvCollege'");
    view = (View) finder.findRequiredView(source, R.id.tv_college_points, "field 'tvPoints'");
    target.tvPoints = (TextView) finder.castView(view, R.id.tv_college_points, "field 'tvPoints'");
  }

  @Override public void unbind(T target) {
    target.tvRank = null;
    target.tvCollege = null;
    target.tvPoints = null;
  }
}
