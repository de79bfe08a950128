/*
 * Shows the message in a long snackbar, which Snackbar.make attaches to a parent found from the
 * given view.
 */
package com.elrero.utils.helper;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

public class UIHelper {

    public static void showSnackNormally(Context context, View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
