/*
 * Fills the view fields of a DashboardFragment from a layout and clears them again. bind looks up
 * each view by its resource id in the given source through ButterKnife's Finder, then assigns it,
 * cast, to the matching field on the target. unbind sets those same fields back to null. bind has
 * to run before the fragment touches any of these fields, and unbind ends their use.
 */
package com.elrero.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.elrero.R;

public class DashboardFragment$$ViewBinder<T extends com.elrero.ui.fragment.DashboardFragment> implements ViewBinder<T> {
  /**
   * Every lookup is required. If the source has no view with the id, or the view's type doesn't
   * fit the field, the Finder throws, and the quoted field description names the field in that
   * failure. Binding therefore stops at the first bad id, and the fields after it stay unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for each pair of calls: findRequiredView locates the view, then
    // castView converts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_dashboard_progress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.btn_dashboard_start, "field 'btnStart'");
    target.btnStart = finder.castView(view, R.id.btn_dashboard_start, "field 'btnStart'");
    view = finder.findRequiredView(source, R.id.btn_dashboard_continue, "field 'btnContinue'");
    target.btnContinue = finder.castView(view, R.id.btn_dashboard_continue, "field 'btnContinue'");
    view = finder.findRequiredView(source, R.id.iv_dashboard_profile, "field 'ivProfile'");
    target.ivProfile = finder.castView(view, R.id.iv_dashboard_profile, "field 'ivProfile'");
    view = finder.findRequiredView(source, R.id.challengeOver, "field 'mChallengeOver'");
    target.mChallengeOver = finder.castView(view, R.id.challengeOver, "field 'mChallengeOver'");
    view = finder.findRequiredView(source, R.id.ll_rank, "field 'llRank'");
    target.llRank = finder.castView(view, R.id.ll_rank, "field 'llRank'");
    view = finder.findRequiredView(source, R.id.refreshLayoutDashBoard, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refreshLayoutDashBoard, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.notificationLayoutDashBoard, "field 'mNotification'");
    target.mNotification = finder.castView(view, R.id.notificationLayoutDashBoard, "field 'mNotification'");
    view = finder.findRequiredView(source, R.id.attemptLayout, "field 'mAttemptLayout'");
    target.mAttemptLayout = finder.castView(view, R.id.attemptLayout, "field 'mAttemptLayout'");
    view = finder.findRequiredView(source, R.id.question_progress, "field 'mQuestionProgressBar'");
    target.mQuestionProgressBar = finder.castView(view, R.id.question_progress, "field 'mQuestionProgressBar'");
    view = finder.findRequiredView(source, R.id.attempts_progress, "field 'mAttemptProgress'");
    target.mAttemptProgress = finder.castView(view, R.id.attempts_progress, "field 'mAttemptProgress'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * Nulls the same fifteen fields that bind assigned, so the fragment no longer holds references
   * to the old view tree. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.tvProgress = null;
    target.btnStart = null;
    target.btnContinue = null;
    target.ivProfile = null;
    target.mChallengeOver = null;
    target.llRank = null;
    target.mRefresh = null;
    target.mNotification = null;
    target.mAttemptLayout = null;
    target.mQuestionProgressBar = null;
    target.mAttemptProgress = null;
    target.spinKitView = null;
  }
}
