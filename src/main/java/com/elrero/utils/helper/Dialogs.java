/*
 * Creates and shows toasts and dialogs for one BaseActivity. The three full-screen dialogs
 * (congratulations, badge info, attempts over) share one pattern: a title-less, non-cancelable
 * Dialog sized to its parent; an avatar taken from Constants.imageId or loaded by Glide from a
 * URL; text filled from the caller's strings; and two buttons that each call the listener if one
 * was given and then dismiss. The two AlertDialog helpers are shown only while
 * activity.isActivityAlive() holds; otherwise nothing appears and no callback runs.
 */
package com.elrero.utils.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrero.R;
import com.elrero.interfaces.OnMultipleButtonClickListener;
import com.elrero.interfaces.OnOkClickListner;
import com.elrero.interfaces.OnShareClickListener;
import com.elrero.ui.BaseActivity;
import com.elrero.ui.BaseFragment;
import com.elrero.utils.Constants;
import com.elrero.utils.Log;

import java.io.File;

public class Dialogs {

    /**
     * Application context of the activity, used for toasts, drawable lookup and Glide requests.
     * The dialogs themselves are built on the activity, because a Dialog needs an activity window.
     */
    Context mContext;
    BaseActivity activity;
    BaseFragment fragment;

    /**
     * Keeps the activity for building dialogs and reading resources, and takes its application
     * context for the rest.
     */
    public Dialogs(BaseActivity mActivity) {
        this.activity = mActivity;
        mContext = mActivity.getApplicationContext();
    }

    /**
     * Show Short Toast
     *
     * @param StringResourceId
     */
    public void ShowToast(int StringResourceId) {
        // The text is looked up through the activity's resources, so an unknown id throws
        // Resources.NotFoundException before any toast is made.
        Toast.makeText(mContext, activity.getResources().getString(StringResourceId),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Show short Toast
     *
     * @param message
     */
    public void ShowToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the congratulations screen with the avatar, coins and rank. Share saves an image of
     * the dialog and hands the file to the listener; Done only notifies it.
     */
    public void showDialog(String url,
                           String avatar_id,
                           String points,
                           String rank,
                           String badge_img,
                           final OnShareClickListener OnMultiClick) {
        final Dialog dialog = new Dialog(activity);

        // The no-title feature must be requested before setContentView, and Android throws if the
        // order is reversed. The copied window attributes are then widened to MATCH_PARENT so the
        // dialog fills the screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_custom_congratulations);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        TextView tvPoints = (TextView) dialog.findViewById(R.id.tvCongoPoints);
        TextView tvRank = (TextView) dialog.findViewById(R.id.rankTimeOver);

        ImageView userimg = (ImageView) dialog.findViewById(R.id.iv_profile);
        ImageView view = (ImageView) dialog.findViewById(R.id.iv_popup_badge);
        // avatar_id must not be null. When it is non-empty it is parsed as a zero-based index into
        // Constants.imageId, so "0" shows avatar_1 and "11" shows avatar_12, while a non-number or
        // an index outside 0–11 throws. An empty id falls back to loading url with Glide.
        if(!avatar_id.isEmpty()) {
            userimg.setImageDrawable(ContextCompat.getDrawable(mContext,Constants.imageId[Integer.parseInt(avatar_id)]));
        }else {
            Glide.with(mContext)
                    .load(url)
                    .into(userimg);
        }

        // String concatenation turns points "25" into "25 MINT COINS", and a null points into
        // "null MINT COINS".
        tvPoints.setText("" + points + " MINT COINS");

        tvRank.setText("" + rank);

        Button btnShare = (Button) dialog.findViewById(R.id.btn_dialog_share);
        Button btnDone = (Button) dialog.findViewById(R.id.btn_dialog_done);

        btnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener nothing is captured and the button only dismisses. Otherwise
                // ScreenCapture renders the congo_mainlayout view under the name "title", and the
                // file is handed on only when that call returns true.
                if (OnMultiClick != null) {
                    ScreenCapture screenCapture = new ScreenCapture();
                    if (screenCapture.saveToPath(dialog.findViewById(R.id.congo_mainlayout), "title", "")) {
                        // The path is built from the external storage root, an ELRERO folder and
                        // the same name "title" that was given to saveToPath above.
                        File pictureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/ELRERO/" + "title" + ".png");
                        final Uri fileUri = Uri.fromFile(pictureFile);
                        if (fileUri != null) {
                            Log.e("FILEEE", "" + Uri.parse(fileUri.toString()));
                            OnMultiClick.OnShareClick(pictureFile);
                        }
                    }

                }
                // The dialog is dismissed after every Share click, whether or not the capture
                // succeeded.
                dialog.dismiss();
            }
        });

        btnDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnMultiClick != null) {
                    OnMultiClick.OnDoneClick();
                }
                dialog.dismiss();
            }
        });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * Shows the badge screen. The name appears twice, once as given and once as "You are a
     * <name>"; coins and rank are shown unchanged, and the badge picture comes from the image URL.
     */
    public void showBadges(String url,
                           String avatar_id,
                           String name,
                           String coins,
                           String rank,
                           String image,
                           final OnMultipleButtonClickListener OnMultiClick) {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_badge_info);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        ImageView img = (ImageView) dialog.findViewById(R.id.iv_popup_badge);

        ImageView iv_profile = (ImageView) dialog.findViewById(R.id.iv_profile);
        // Same avatar rule as showDialog: an empty avatar_id makes Glide load url, and any other
        // value must be a valid index into Constants.imageId.
        if(!avatar_id.isEmpty()) {
            iv_profile.setImageDrawable(ContextCompat.getDrawable(mContext,Constants.imageId[Integer.parseInt(avatar_id)]));
        }else {
            Glide.with(mContext)
                    .load(url)
                    .into(iv_profile);
        }

        TextView namePosition = (TextView) dialog.findViewById(R.id.namePosition);
        TextView namePositionBelow = (TextView) dialog.findViewById(R.id.positionBelowText);
        namePositionBelow.setText("You are a "+name);
        TextView points = (TextView) dialog.findViewById(R.id.coins);
        TextView tvRank = (TextView) dialog.findViewById(R.id.tv_congo_rank);


        namePosition.setText(""+name);
        points.setText(""+coins);
        tvRank.setText("" + rank);

        Button btnShare = (Button) dialog.findViewById(R.id.getConsoled);
        Button btnDone = (Button) dialog.findViewById(R.id.moveon);

        // Here Share only calls OnShareClick with no argument, and no screenshot is taken, unlike
        // showDialog.
        btnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnMultiClick != null) {
                    OnMultiClick.OnShareClick();
                }
                dialog.dismiss();
            }
        });
        // A null image leaves the badge view as the layout defines it. Otherwise Glide loads the
        // image with DiskCacheStrategy.SOURCE, which caches the original downloaded data rather
        // than resized copies.
        if(!(image==null)){
            Glide.with(mContext)
                    .load(image)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(img);
        }

        btnDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnMultiClick != null) {
                    OnMultiClick.OnDoneClick();
                }
                dialog.dismiss();
            }
        });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * Shows the attempts-over screen with the same avatar rule, points written as "<points> MINT
     * COINS" and the rank unchanged. It uses the same getConsoled and moveon button ids as the
     * badge dialog, mapped to OnShareClick and OnDoneClick.
     */
    public void showDialogAttemptsEnded(String url,
                                        String avatar_id,
                                        String points,
                                        String rank,
                                        final OnMultipleButtonClickListener OnMultiClick) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_attemptsover_dialog_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        TextView tvPoints = (TextView) dialog.findViewById(R.id.coinstxtTimeOverLayout);
        TextView tvRank = (TextView) dialog.findViewById(R.id.tv_congo_rank);

        ImageView iv_profile = (ImageView) dialog.findViewById(R.id.iv_profile);
        if (!avatar_id.isEmpty()) {
            iv_profile.setImageDrawable(ContextCompat.getDrawable(mContext,Constants.imageId[Integer.parseInt(avatar_id)]));
        } else {
            Glide.with(mContext)
                    .load(url)
                    .into(iv_profile);
        }



        tvPoints.setText("" + points + " MINT COINS");

        tvRank.setText("" + rank);

        Button btnShare = (Button) dialog.findViewById(R.id.getConsoled);
        Button btnDone = (Button) dialog.findViewById(R.id.moveon);

        btnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnMultiClick != null) {
                    OnMultiClick.OnShareClick();
                }
                dialog.dismiss();
            }
        });

        btnDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnMultiClick != null) {
                    OnMultiClick.OnDoneClick();
                }
                dialog.dismiss();
            }
        });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }


    /**
     * Builds a two-button alert on OnMultipleButtonClickListener. The positive button calls
     * OnShareClick and the negative button calls OnDoneClick, each after dismissing. Because the
     * alert is non-cancelable, only these buttons close it.
     */
    public void showAlertDialogWithOptions(String Title, String Message, String PositiveText, String NegativeButtonText, final OnMultipleButtonClickListener OnMulticlick) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(Title);
        alertDialogBuilder.setMessage(Message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(PositiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (OnMulticlick != null) {
                    OnMulticlick.OnShareClick();
                }
            }
        });
        alertDialogBuilder.setNegativeButton(NegativeButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (OnMulticlick != null) {
                    OnMulticlick.OnDoneClick();
                }
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        if (alertDialog != null) {
            // If isActivityAlive() returns false the built dialog is dropped without showing, so
            // the caller's listener is never called.
            if (!alertDialog.isShowing() && activity.isActivityAlive()) {
                alertDialog.show();
            }
        }
    }

    /**
     * Single-button, non-cancelable message alert. The button dismisses it and then calls
     * OnOkClick if a listener was given, subject to the same activity-alive check.
     */
    public void showAlertDialog(String Message, String PositiveText, final OnOkClickListner OnOkClick) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(Message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(PositiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (OnOkClick != null) {
                    OnOkClick.OnOkClick();
                }
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        if (alertDialog != null) {
            if (!alertDialog.isShowing() && activity.isActivityAlive()) {
                alertDialog.show();
            }
        }
    }


    /**
     * On refresh button clicked
     */
    public static interface OnRefreshClickListener {
        /**
         * Callback taking one boolean, for a class that reacts to a refresh press.
         */
        void OnRefreshClick(boolean From);
    }
}
