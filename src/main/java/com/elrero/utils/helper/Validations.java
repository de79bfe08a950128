/*
 * Accepts an email only when it is non-null, non-empty and matches Android's built-in address
 * pattern.
 */
package com.elrero.utils.helper;

import android.text.TextUtils;
import android.util.Patterns;

public class Validations {

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
