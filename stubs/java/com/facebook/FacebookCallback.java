// Stand-in for the Facebook SDK (its packages do not resolve under Maven here): only what the app calls.
package com.facebook;

/**
 * Receives the outcome of a sign-in or a share.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
