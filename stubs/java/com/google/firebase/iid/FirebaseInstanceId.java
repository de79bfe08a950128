// Stand-in for Firebase instance ids (the served versions need Google's servers for a token): only what the app calls.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Gives this install a push token, made on first use and the same on every later call.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
