/*
 * Done and share callbacks, where share receives an image File.
 */
package com.elrero.interfaces;

import java.io.File;

public interface OnShareClickListener {
    void OnShareClick(File imageFileName);
    void OnDoneClick();

}
