/*
 * Two no-argument callbacks, one for done and one for share.
 */
package com.elrero.interfaces;

public interface OnMultipleButtonClickListener {
    void OnDoneClick();
    void OnShareClick();

}
