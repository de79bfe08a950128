package com.elrero.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class PracticeTextFragment$$ViewBinder<T extends PracticeTextFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.elrero.R.id.QuestionTextLayout, "field 'mQuetionsTitle'");
        target.mQuetionsTitle = finder.castView(view, com.elrero.R.id.QuestionTextLayout, "field 'mQuetionsTitle'");
        view = finder.findRequiredView(source, com.elrero.R.id.radioGroupTextLayout, "field 'mRadioGrp'");
        target.mRadioGrp = finder.castView(view, com.elrero.R.id.radioGroupTextLayout, "field 'mRadioGrp'");
        view = finder.findRequiredView(source, com.elrero.R.id.radioButton1, "field 'r1'");
        target.r1 = finder.castView(view, com.elrero.R.id.radioButton1, "field 'r1'");
        view = finder.findRequiredView(source, com.elrero.R.id.radioButton2, "field 'r2'");
        target.r2 = finder.castView(view, com.elrero.R.id.radioButton2, "field 'r2'");
        view = finder.findRequiredView(source, com.elrero.R.id.radioButton3, "field 'r3'");
        target.r3 = finder.castView(view, com.elrero.R.id.radioButton3, "field 'r3'");
        view = finder.findRequiredView(source, com.elrero.R.id.radioButton4, "field 'r4'");
        target.r4 = finder.castView(view, com.elrero.R.id.radioButton4, "field 'r4'");
        view = finder.findRequiredView(source, com.elrero.R.id.submitTextLayout, "field 'mSubmit'");
        target.mSubmit = finder.castView(view, com.elrero.R.id.submitTextLayout, "field 'mSubmit'");
        view = finder.findRequiredView(source, com.elrero.R.id.spin_kit, "field 'spinKitView'");
        target.spinKitView = finder.castView(view, com.elrero.R.id.spin_kit, "field 'spinKitView'");
    }

    @Override
    public void unbind(T target) {
        target.mQuetionsTitle = null;
        target.mRadioGrp = null;
        target.r1 = null;
        target.r2 = null;
        target.r3 = null;
        target.r4 = null;
        target.mSubmit = null;
        target.spinKitView = null;
    }
}
