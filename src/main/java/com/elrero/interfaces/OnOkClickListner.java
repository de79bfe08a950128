package com.elrero.interfaces;

/**
 * interface for generic dialog ok click listener
 */
public interface OnOkClickListner {

    void OnOkClick();
}
