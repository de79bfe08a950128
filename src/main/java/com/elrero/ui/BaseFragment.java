/*
 * Each fragment subclass gets its context, a SessionManager and a Dialogs helper in onAttach, so
 * they are null before attachment. The two share methods build a fresh ShareDialog and
 * CallbackManager, then show link or photo content only when the dialog can show that type.
 * onActivityResult passes results to the latest CallbackManager so the share callback runs.
 */
package com.elrero.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.elrero.session.SessionManager;
import com.elrero.utils.Log;
import com.elrero.utils.helper.Dialogs;

/**
 * Base of every fragment: the host, the session, the dialogs and the Facebook share.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    protected SessionManager sessionManager;
    protected Dialogs dialogs;
    ShareDialog shareDialog;
    CallbackManager callbackManager;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        sessionManager = new SessionManager(context);
        // The cast needs the host to be a BaseActivity; any other host throws ClassCastException
        // here.
        dialogs = new Dialogs((BaseActivity) context);
    }

    /**
     * @return true when the fragment handled back itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void postToFBWall(String imageUrl) {
        // Must come first, because shareDialog stays null until registerShare assigns it.
        registerShare();
        // When the dialog cannot show this content, the call does nothing and gives no feedback.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // The same URL is used both as the preview image and as the shared link.
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setImageUrl(Uri.parse(imageUrl))
                    .setContentUrl(Uri.parse(imageUrl))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    public void postToFBWallImage(Bitmap bitmap) {
        registerShare();
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            shareDialog.show(content);
        }
    }

    private void registerShare() {
        shareDialog = new ShareDialog(this);
        // Replaces any earlier manager, so only the most recent share's callback gets results.
        callbackManager = CallbackManager.Factory.create();
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Each outcome goes only to the Log helper; nothing reaches the fragment's caller.
                Log.e("success", "success");
            }

            @Override
            public void onCancel() {
                Log.e("canceled", "canceled");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("error", "" + error);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until the first share, so results that arrive earlier skip the Facebook handling.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
