// Stand-in for the Facebook SDK (its packages do not resolve under Maven here): only what the app calls.
package com.facebook;

/**
 * The token of a stand-in sign-in, with the account it was given for.
 */
public class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String userId;
    final String name;
    final String email;

    public AccessToken(String token, String userId, String name, String email) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
