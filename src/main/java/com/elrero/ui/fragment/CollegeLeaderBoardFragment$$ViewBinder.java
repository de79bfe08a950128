/*
 * Binds a CollegeLeaderBoardFragment's leader-board list and loading indicator to its fields by
 * resource id, and nulls both fields on unbind.
 */
package com.elrero.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.elrero.R;

public class CollegeLeaderBoardFragment$$ViewBinder<T extends com.elrero.ui.fragment.CollegeLeaderBoardFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view must exist under its id and have the field's type, or binding fails with the quoted
   * field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_college_leader_board, "field 'rvLeaderBoard'");
    target.rvLeaderBoard = finder.castView(view, R.id.rv_college_leader_board, "field 'rvLeaderBoard'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * Drops both view references so the fragment does not keep the old layout alive.
   */
  @Override public void unbind(T target) {
    target.rvLeaderBoard = null;
    target.spinKitView = null;
  }
}
