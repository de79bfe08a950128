// Stand-in for the Facebook SDK (its packages do not resolve under Maven here): only what the app calls.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "me" request, answered by the stand-in from the account the token was given for: only the asked fields it
 * has. A token that is no longer the signed-in one gets an error.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
                    callback.onCompleted(null, new GraphResponse(new FacebookRequestError("Invalid access token")));
                    return;
                }
                JSONObject me = new JSONObject();
                String fields = parameters.getString("fields", "id,name");
                try {
                    for (String field : fields.split(",")) {
                        field = field.trim();
                        if (field.equals("id")) {
                            me.put("id", accessToken.getUserId());
                        } else if (field.equals("name") && accessToken.name != null) {
                            me.put("name", accessToken.name);
                        } else if (field.equals("email") && accessToken.email != null) {
                            me.put("email", accessToken.email);
                        }
                    }
                } catch (JSONException e) {
                    callback.onCompleted(null, new GraphResponse(new FacebookRequestError(e.getMessage())));
                    return;
                }
                callback.onCompleted(me, new GraphResponse(null));
            }
        });
    }
}
