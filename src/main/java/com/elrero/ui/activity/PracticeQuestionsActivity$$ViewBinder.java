/*
 * Binds seven view fields of a PracticeQuestionsActivity from its layout by id, and clears them on
 * unbind. Each lookup requires the view to exist and to match the field's type, so a layout
 * missing any of these ids fails at bind time. The quoted field names only feed the error message.
 * unbind nulls the same fields, so the activity no longer holds the views.
 */
package com.elrero.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

public class PracticeQuestionsActivity$$ViewBinder<T extends PracticeQuestionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.closeQuestionScreen, "field 'mCloseQues'");
    target.mCloseQues = finder.castView(view, R.id.closeQuestionScreen, "field 'mCloseQues'");
    view = finder.findRequiredView(source, R.id.skillQuestionScreen, "field 'mSkill'");
    target.mSkill = finder.castView(view, R.id.skillQuestionScreen, "field 'mSkill'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
    view = finder.findRequiredView(source, R.id.finishQuestionsScreen, "field 'mFinish'");
    target.mFinish = finder.castView(view, R.id.finishQuestionsScreen, "field 'mFinish'");
    view = finder.findRequiredView(source, R.id.totalQuestions, "field 'mTotalQuestions'");
    target.mTotalQuestions = finder.castView(view, R.id.totalQuestions, "field 'mTotalQuestions'");
    // The bottom layout and the no-questions view are bound only here. The QuestionsActivity
    // binder shares the first four ids and does not bind these two.
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.no_questions, "field 'mNoQuestions'");
    target.mNoQuestions = finder.castView(view, R.id.no_questions, "field 'mNoQuestions'");
  }

  @Override public void unbind(T target) {
    target.mCloseQues = null;
    target.mSkill = null;
    target.spinKitView = null;
    target.mFinish = null;
    target.mTotalQuestions = null;
    target.mBottomLayout = null;
    target.mNoQuestions = null;
  }
}
