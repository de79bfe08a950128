/*
 * Shows the settings screen: a toolbar that opens the navigation drawer, entries for instructions,
 * point info, help and password change, and a switch that turns notifications on or off.
 * onCreateView inflates and binds the layout once, then setToolbar and setClickListeners wire up
 * the views. Toggling the switch stores "y" or "n" in sessionManager and sends it to the server
 * through updateProfileAPI; if the request fails, both the stored value and the switch are set
 * back. The stored value and the switch state are kept equal, which lets the change listener
 * ignore flips made in code.
 */
package com.elrero.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.activity.ChangePasswordActivity;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.WebViewActivity;
import com.elrero.utils.Constants;
import com.elrero.utils.Log;
import com.elrero.utils.helper.UIHelper;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Holds the inflated layout so a later onCreateView returns the same view instead of inflating
     * and binding again.
     */
    View mainView;
    @Bind(R.id.tv_instructions)
    TextView tvInstructions;
    @Bind(R.id.tv_point_info)
    TextView tvPointInfo;
    @Bind(R.id.tv_change_password)
    TextView llChangePassword;
    @Bind(R.id.tv_notification)
    TextView tvNotification;
    @Bind(R.id.tv_help)
    TextView tvHelp;
    @Bind(R.id.switch_notify)
    SwitchCompat switchNotifications;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView toolbarTitle;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_settings, container, false);
            ButterKnife.bind(this, mainView);

            // setToolbar and setClickListeners read the bound fields, so they must come after
            // ButterKnife.bind.
            setToolbar();
            setClickListeners();
        }

        return mainView;
    }

    /**
     * mContext must be an AppCompatActivity here, and a MainActivity for the navigation click, or
     * the casts throw ClassCastException.
     */
    void setToolbar() {
        ((AppCompatActivity) mContext).setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) mContext).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_hamburger);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).openDrawer();
            }
        });
        toolbarTitle.setText(getResources().getString(R.string.settings));
    }

    void setClickListeners() {
        llChangePassword.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvInstructions.setOnClickListener(this);
        tvPointInfo.setOnClickListener(this);
        // The switch is set from the stored value before the change listener is attached, so this
        // first setChecked sends no request.
        if (sessionManager.getNotification().equals("y")) {
            switchNotifications.setChecked(true);
        } else {
            switchNotifications.setChecked(false);
        }
        switchNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // already stored: the switch was put back after a failed update
                if (sessionManager.getNotification().equals(isChecked ? "y" : "n")) return;
                // The new value is stored before the request, so the guard above matches it when a
                // failed update flips the switch back.
                if (isChecked) {
                    sessionManager.setNotification("y");

                    updateProfileAPI("y");
                } else {
                    sessionManager.setNotification("n");
                    updateProfileAPI("n");
                }
            }
        });
        // Hides the change-password entry when the session marks a social login.
        if (sessionManager.getDataByKey("is_social_login").equals("true")) {
            llChangePassword.setVisibility(View.GONE);
        } else {
            llChangePassword.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_instructions:
                try {
                    // startActivity throws ActivityNotFoundException when no app can view the
                    // link, and the catch turns that into a snackbar anchored on tvHelp.
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://learning-app.example/unravel-app/"));
                    startActivity(viewIntent);

                } catch (Exception e) {
                    UIHelper.showSnackNormally(mContext, tvHelp, "Something went wrong. Please try later.");
                }
                break;
            // Point info opens the same page as the instructions entry.
            case R.id.tv_point_info:
                try {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://learning-app.example/unravel-app/"));
                    startActivity(viewIntent);
                } catch (Exception e) {
                    UIHelper.showSnackNormally(mContext, tvHelp, "Something went wrong. Please try later.");
                }
                break;
            case R.id.tv_change_password:
                startActivity(new Intent(mContext, ChangePasswordActivity.class));
                break;
            case R.id.tv_help:
                // Help opens inside the app, tagged with FROM_HELP, while instructions and point
                // info go to an outside viewer.
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra(Constants.REFERENCE, Constants.FROM_HELP));
                break;
        }
    }

    private void updateProfileAPI(String is_noti) {
        // The spinner stays visible until onCompleted, onError or the outer catch hides it.
        spinKitView.setVisibility(View.VISIBLE);
        try {

            RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
            // The request runs on an io thread and its callbacks on the main thread, which they
            // need because each one changes views.
            service.updateProfileNotif(sessionManager.getDataByKey("id"), is_noti, ElreRoApp.getEncryptedUserid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                            spinKitView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // For an HTTP error status, the snackbar shows the message field of
                            // the JSON error body; a body that is not JSON or cannot be read is
                            // only printed, and no snackbar appears.
                            if (e instanceof HttpException) {
                                HttpException exception = (HttpException) e;
                                Response<?> response = exception.response();
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    Log.e("Error ", "" + jObjError.optString("message"));
                                    UIHelper.showSnackNormally(mContext, toolbar, jObjError.optString("message"));
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                UIHelper.showSnackNormally(mContext, toolbar, "Something went wrong. Please try again.");
                            }
                            // the server still has the old value: show and keep that one
                            sessionManager.setNotification(is_noti.equals("y") ? "n" : "y");
                            // setChecked fires the change listener, which returns at once because
                            // the line above already stored the matching value. For a failed "y",
                            // the store becomes "n", the switch unchecks, and the listener
                            // compares "n" with "n" and stops. Swapping these two lines would send
                            // a second request.
                            switchNotifications.setChecked(!is_noti.equals("y"));
                            spinKitView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                        }
                    });
        } catch (Exception e) {
            // Catches errors thrown while building the service or subscribing, before any callback
            // runs.
            UIHelper.showSnackNormally(mContext, toolbar, "Something went wrong. Please try again.");
            spinKitView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
