// Stand-in for the Facebook SDK (its packages do not resolve under Maven here): only what the app calls.
package com.facebook;

/**
 * An error reported by the Facebook stand-in.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
