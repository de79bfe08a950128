/*
 * Binds four view fields of a QuestionsActivity by id, and unbind sets the same four back to null.
 * Every lookup is required, so the layout must contain all four ids, with views of the fields'
 * types.
 */
package com.elrero.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

public class QuestionsActivity$$ViewBinder<T extends QuestionsActivity> implements ButterKnife.ViewBinder<T> {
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
  }

  /**
   * Nulling the fields after the views are gone stops the activity from holding on to them.
   */
  @Override public void unbind(T target) {
    target.mCloseQues = null;
    target.mSkill = null;
    target.spinKitView = null;
    target.mFinish = null;
  }
}
