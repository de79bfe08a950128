/*
 * Subclass of AppCompatEditText with only two pass-through constructors, one for code and one for
 * inflation from layout attributes.
 */
package com.elrero.Widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text field.
 */
public class ElreRoEditText extends AppCompatEditText {

    public ElreRoEditText(Context context) {
        super(context);
    }

    public ElreRoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
