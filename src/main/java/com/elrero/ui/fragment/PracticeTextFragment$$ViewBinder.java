/*
 * Copies eight views from an inflated layout into a PracticeTextFragment's fields and later
 * releases them. bind looks up each view by resource id with findRequiredView, and castView
 * converts it to the type of the field it fills. unbind sets the same eight fields back to null,
 * so the fields can only be used between a bind and the matching unbind.
 */
package com.elrero.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class PracticeTextFragment$$ViewBinder<T extends PracticeTextFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is used only to describe the failure when the id is missing from
        // source or the view has the wrong type.
        view = finder.findRequiredView(source, com.elrero.R.id.QuestionTextLayout, "field 'mQuetionsTitle'");
        target.mQuetionsTitle = finder.castView(view, com.elrero.R.id.QuestionTextLayout, "field 'mQuetionsTitle'");
        view = finder.findRequiredView(source, com.elrero.R.id.radioGroupTextLayout, "field 'mRadioGrp'");
        target.mRadioGrp = finder.castView(view, com.elrero.R.id.radioGroupTextLayout, "field 'mRadioGrp'");
        // The four option buttons map to radioButton1 through radioButton4 in that order, so
        // option1Button holds radioButton1.
        view = finder.findRequiredView(source, com.elrero.R.id.radioButton1, "field 'option1Button'");
        target.option1Button = finder.castView(view, com.elrero.R.id.radioButton1, "field 'option1Button'");
        view = finder.findRequiredView(source, com.elrero.R.id.radioButton2, "field 'option2Button'");
        target.option2Button = finder.castView(view, com.elrero.R.id.radioButton2, "field 'option2Button'");
        view = finder.findRequiredView(source, com.elrero.R.id.radioButton3, "field 'option3Button'");
        target.option3Button = finder.castView(view, com.elrero.R.id.radioButton3, "field 'option3Button'");
        view = finder.findRequiredView(source, com.elrero.R.id.radioButton4, "field 'option4Button'");
        target.option4Button = finder.castView(view, com.elrero.R.id.radioButton4, "field 'option4Button'");
        view = finder.findRequiredView(source, com.elrero.R.id.submitTextLayout, "field 'mSubmit'");
        target.mSubmit = finder.castView(view, com.elrero.R.id.submitTextLayout, "field 'mSubmit'");
        view = finder.findRequiredView(source, com.elrero.R.id.spin_kit, "field 'spinKitView'");
        target.spinKitView = finder.castView(view, com.elrero.R.id.spin_kit, "field 'spinKitView'");
    }

    @Override
    public void unbind(T target) {
        // Each field filled in bind is cleared here, so a view added to one method needs a
        // matching line in the other.
        target.mQuetionsTitle = null;
        target.mRadioGrp = null;
        target.option1Button = null;
        target.option2Button = null;
        target.option3Button = null;
        target.option4Button = null;
        target.mSubmit = null;
        target.spinKitView = null;
    }
}
