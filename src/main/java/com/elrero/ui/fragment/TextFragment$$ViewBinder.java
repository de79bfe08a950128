/*
 * Copies eight views from a TextFragment's layout into its fields and releases them again. bind
 * finds each view by resource id with findRequiredView and casts it to the field's type with
 * castView. unbind nulls the same eight fields. It uses the same ids as the practice fragment's
 * binder, with the options stored in radioOption fields.
 */
package com.elrero.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class TextFragment$$ViewBinder<T extends TextFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the failure raised when the id is absent or the view
        // cannot be cast.
        view = finder.findRequiredView(source, com.elrero.R.id.QuestionTextLayout, "field 'mQuetionsTitle'");
        target.mQuetionsTitle = finder.castView(view, com.elrero.R.id.QuestionTextLayout, "field 'mQuetionsTitle'");
        view = finder.findRequiredView(source, com.elrero.R.id.radioGroupTextLayout, "field 'mRadioGrp'");
        target.mRadioGrp = finder.castView(view, com.elrero.R.id.radioGroupTextLayout, "field 'mRadioGrp'");
        // radioButton1 to radioButton4 fill radioOption1 to radioOption4 in matching order.
        view = finder.findRequiredView(source, com.elrero.R.id.radioButton1, "field 'radioOption1'");
        target.radioOption1 = finder.castView(view, com.elrero.R.id.radioButton1, "field 'radioOption1'");
        view = finder.findRequiredView(source, com.elrero.R.id.radioButton2, "field 'radioOption2'");
        target.radioOption2 = finder.castView(view, com.elrero.R.id.radioButton2, "field 'radioOption2'");
        view = finder.findRequiredView(source, com.elrero.R.id.radioButton3, "field 'radioOption3'");
        target.radioOption3 = finder.castView(view, com.elrero.R.id.radioButton3, "field 'radioOption3'");
        view = finder.findRequiredView(source, com.elrero.R.id.radioButton4, "field 'radioOption4'");
        target.radioOption4 = finder.castView(view, com.elrero.R.id.radioButton4, "field 'radioOption4'");
        view = finder.findRequiredView(source, com.elrero.R.id.submitTextLayout, "field 'mSubmit'");
        target.mSubmit = finder.castView(view, com.elrero.R.id.submitTextLayout, "field 'mSubmit'");
        view = finder.findRequiredView(source, com.elrero.R.id.spin_kit, "field 'spinKitView'");
        target.spinKitView = finder.castView(view, com.elrero.R.id.spin_kit, "field 'spinKitView'");
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field by field, so any field added there must be cleared here too.
        target.mQuetionsTitle = null;
        target.mRadioGrp = null;
        target.radioOption1 = null;
        target.radioOption2 = null;
        target.radioOption3 = null;
        target.radioOption4 = null;
        target.mSubmit = null;
        target.spinKitView = null;
    }
}
