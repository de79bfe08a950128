/*
 * Binds each of the nine view fields of PracticeImageFragment (the question title, the radio group
 * and its four buttons, the submit view, the image and the loading indicator) to the view with the
 * matching ID, and clears them on unbind.
 */
package com.elrero.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrero.R;

public class PracticeImageFragment$$ViewBinder<T extends PracticeImageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the ID is absent from the source, and each cast throws on a type
   * mismatch, so the layout must supply all nine views.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted name matches the field as spelled, and is used only in the error message.
    view = finder.findRequiredView(source, R.id.QuestionTextLayout, "field 'mQuetionsTitle'");
    target.mQuetionsTitle = finder.castView(view, R.id.QuestionTextLayout, "field 'mQuetionsTitle'");
    view = finder.findRequiredView(source, R.id.radioGroupTextLayout, "field 'mRadioGrp'");
    target.mRadioGrp = finder.castView(view, R.id.radioGroupTextLayout, "field 'mRadioGrp'");
    view = finder.findRequiredView(source, R.id.radioButton1, "field 'r1'");
    target.r1 = finder.castView(view, R.id.radioButton1, "field 'r1'");
    view = finder.findRequiredView(source, R.id.radioButton2, "field 'r2'");
    target.r2 = finder.castView(view, R.id.radioButton2, "field 'r2'");
    view = finder.findRequiredView(source, R.id.radioButton3, "field 'r3'");
    target.r3 = finder.castView(view, R.id.radioButton3, "field 'r3'");
    view = finder.findRequiredView(source, R.id.radioButton4, "field 'r4'");
    target.r4 = finder.castView(view, R.id.radioButton4, "field 'r4'");
    view = finder.findRequiredView(source, R.id.submitImgLayout, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.submitImgLayout, "field 'mSubmit'");
    // The img field is filled from the img_ImqLayout ID, and castView checks it against the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.img_ImqLayout, "field 'img'");
    target.img = finder.castView(view, R.id.img_ImqLayout, "field 'img'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * Sets every bound field back to null, after which the fragment must bind again before touching
   * these views.
   */
  @Override public void unbind(T target) {
    target.mQuetionsTitle = null;
    target.mRadioGrp = null;
    target.r1 = null;
    target.r2 = null;
    target.r3 = null;
    target.r4 = null;
    target.mSubmit = null;
    target.img = null;
    target.spinKitView = null;
  }
}
