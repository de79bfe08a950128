package com.elrero.interfaces;

/**
 * interface for snackbar other click listener
 */
public interface OnSnackActionClickListener {

    void onSnackClick();
}
