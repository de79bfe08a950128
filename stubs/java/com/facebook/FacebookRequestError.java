// Stand-in for the Facebook SDK (its packages do not resolve under Maven here): only what the app calls.
package com.facebook;

/**
 * Why a graph request failed.
 */
public class FacebookRequestError {

    private final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
