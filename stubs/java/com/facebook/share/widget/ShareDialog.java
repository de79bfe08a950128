// Stand-in for the Facebook SDK (its packages do not resolve under Maven here): only what the app calls.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Hands the content to the stand-in, which keeps it in {@link #shared} (in order) and reports the post to the
 * callback registered on the CallbackManager, as an activity result would.
 */
public class ShareDialog {

    static final int REQUEST_CODE = 64207;

    /** Everything shared so far, oldest first. */
    public static final List<ShareContent> shared = new ArrayList<>();

    private CallbackManager callbackManager;

    public ShareDialog(Activity activity) {
    }

    public ShareDialog(Fragment fragment) {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(data.getStringExtra("postId")));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    public void show(final ShareContent content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shared.add(content);
                Intent data = new Intent().putExtra("postId", UUID.randomUUID().toString());
                if (callbackManager != null) {
                    callbackManager.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, data);
                }
            }
        });
    }
}
