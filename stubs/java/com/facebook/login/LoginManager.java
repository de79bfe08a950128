// Stand-in for the Facebook SDK (its packages do not resolve under Maven here): only what the app calls.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

/**
 * Signs in with the stand-in account set in the system properties facebook.standin.id, facebook.standin.name and
 * facebook.standin.email (the account's own sign-in screen, answered at once). With no id set the sign-in is
 * cancelled. The result reaches the callback registered on the CallbackManager as an activity result would.
 */
public class LoginManager {

    static final int REQUEST_CODE = 64206;

    private static LoginManager instance;

    private CallbackManager callbackManager;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("id"),
                            data.getStringExtra("name"), data.getStringExtra("email"));
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = System.getProperty("facebook.standin.id", "");
                int resultCode = Activity.RESULT_CANCELED;
                Intent data = new Intent();
                if (!id.isEmpty()) {
                    resultCode = Activity.RESULT_OK;
                    data.putExtra("token", UUID.randomUUID().toString());
                    data.putExtra("id", id);
                    data.putExtra("name", System.getProperty("facebook.standin.name"));
                    data.putExtra("email", System.getProperty("facebook.standin.email"));
                }
                if (callbackManager != null) {
                    callbackManager.onActivityResult(REQUEST_CODE, resultCode, data);
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
