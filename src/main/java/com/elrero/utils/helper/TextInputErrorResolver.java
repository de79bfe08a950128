/*
 * Clears a TextInputLayout's error as soon as its field holds text, and is meant to be added to
 * that field as a TextWatcher. Each constructor fills only one of the two field slots, and
 * onTextChanged checks whichever slot is non-null. An empty field leaves any error in place.
 */
package com.elrero.utils.helper;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.elrero.Widget.ElreRoEditText;

public class TextInputErrorResolver implements TextWatcher {

    private EditText editText;
    private TextInputLayout textInputLayout;
    private ElreRoEditText customEditText;

    public TextInputErrorResolver(EditText editText, TextInputLayout textInputLayout) {
        this.editText = editText;
        this.textInputLayout = textInputLayout;
    }
    public TextInputErrorResolver(ElreRoEditText customEditText, TextInputLayout textInputLayout) {
        this.customEditText = customEditText;
        this.textInputLayout = textInputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(editText!=null) {
            // Reads the field's current text rather than s. The plain EditText path also disables
            // the error so its space collapses, while the ElreRoEditText path only clears the
            // message.
            if (editText.getText().length() >= 1) {
                textInputLayout.setError(null);
                textInputLayout.setErrorEnabled(false);
            }
        }
        if(customEditText!=null) {
            if (customEditText.getText().length() >= 1) {
                textInputLayout.setError(null);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
