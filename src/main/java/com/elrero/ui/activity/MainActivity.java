/*
 * Hosts the signed-in app behind a navigation drawer. It shows the dashboard on start, and each
 * drawer item switches tabs, opens another screen or performs an action. The drawer header shows
 * the user's avatar or photo, name and college from the session. The header is redrawn whenever a
 * local broadcast with the slideMenu action arrives, for as long as the receiver stays registered
 * between onCreate and onDestroy. Inviting friends shares a link through Facebook and, on success,
 * reports the share to the backend. QR scanning hands off to an external scanner and opens the
 * scanned text as a URI.
 */
package com.elrero.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.Services.TimerService;
import com.elrero.session.SessionManager;
import com.elrero.ui.BaseActivity;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.fragment.DashboardFragment;
import com.elrero.ui.fragment.EventsFragment;
import com.elrero.ui.fragment.LeaderBoardFragment;
import com.elrero.ui.fragment.MyProfileFragment;
import com.elrero.ui.fragment.SettingsFragment;
import com.elrero.utils.Constants;
import com.elrero.utils.Log;
import com.elrero.utils.helper.UIHelper;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent action of the local broadcast that triggers setHeader. An Intent with this action
     * sent through LocalBroadcastManager makes this activity redraw the drawer header.
     */
    public static String slideMenu = "slideMenu";
    /**
     * Request code for the scanner. onActivityResult uses it to tell scanner results apart from
     * the Facebook results that go to callbackManager.
     */
    private static final int REQUEST_SCAN_QR = 101;

    @Bind(R.id.drawer_layout)
    DrawerLayout drawer;
    @Bind(R.id.nav_view)
    NavigationView navigationView;
    @Bind(R.id.tv_dashboard)
    TextView tvDashboard;
    @Bind(R.id.tv_events)
    TextView tvEvents;
    @Bind(R.id.tv_invite_friends)
    TextView tvInviteFriends;
    @Bind(R.id.tv_news)
    TextView tvNews;
    @Bind(R.id.tv_leader_board)
    TextView tvLeaderBoard;
    @Bind(R.id.tv_scan_qr)
    TextView tvScanQR;
    @Bind(R.id.tv_settings)
    TextView tvSettings;
    @Bind(R.id.tv_contact_us)
    TextView tvContactUs;
    @Bind(R.id.tv_practice)
    TextView tvPractice;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.header)
    LinearLayout llHeader;
    @Bind(R.id.iv_profile_header)
    ImageView ivSidemenuProfile;
    @Bind(R.id.tv_user_name)
    TextView tvUsername;
    @Bind(R.id.tv_user_college)
    TextView tvUserCollege;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;

    /**
     * Created anew in inviteFriends, and null until the first invite.
     */
    ShareDialog shareDialog;
    /**
     * Kept as a field so onActivityResult can pass the Facebook share result to it. It is null
     * before the first invite.
     */
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        tvDashboard.setOnClickListener(this);
        tvEvents.setOnClickListener(this);
        tvInviteFriends.setOnClickListener(this);
        tvNews.setOnClickListener(this);
        tvLeaderBoard.setOnClickListener(this);
        tvScanQR.setOnClickListener(this);
        tvSettings.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
        tvPractice.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        llHeader.setOnClickListener(this);

        // The header is filled once here and then again on each slideMenu broadcast.
        setHeader();
        LocalBroadcastManager.getInstance(this).registerReceiver(headerReceiver, new IntentFilter(slideMenu));

        // The dashboard is the starting tab.
        checkFragmentStack(Constants.TAB_DASHBOARD, new DashboardFragment());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so the receiver does not outlive
        // the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(headerReceiver);
    }

    /**
     * Initialised when the activity is constructed, so it already exists when onCreate registers
     * it.
     */
    private BroadcastReceiver headerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setHeader();
        }
    };

    /**
     * Shows the user's avatar or photo, name and college in the drawer header.
     */
    void setHeader() {
        String url = sessionManager.getDataByKey(SessionManager.KEY_IMAGE);
        String avatar_id = sessionManager.getDataByKey(SessionManager.AVATAR_ID);

        // A non-empty avatar id is an index into Constants.imageId; for example, "3" shows the
        // drawable at imageId[3]. An empty id falls back to loading the stored image URL with
        // Glide.
        if (!avatar_id.isEmpty()) {
            ivSidemenuProfile.setImageDrawable(ContextCompat.getDrawable(this, Constants.imageId[Integer.parseInt(avatar_id)]));
        } else
            Glide.with(this).load(url).into(ivSidemenuProfile);

        tvUsername.setText(sessionManager.getDataByKey(SessionManager.KEY_USERNAME));
        tvUserCollege.setText(sessionManager.getDataByKey(SessionManager.COLLEGE_NAME));
    }

    public void openDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }

    public void startService() {
        startService(new Intent(this, TimerService.class));
    }

    @Override
    public void onClick(View v) {
        // The drawer closes first for every item, including items that open another screen.
        drawer.closeDrawer(GravityCompat.START);

        switch (v.getId()) {
            case R.id.header:
                // The profile is pushed onto the stack of the current tab instead of switching
                // tabs.
                pushFragments(fragmentId, new MyProfileFragment(), 1, true);
                break;

            case R.id.tv_dashboard:
                checkFragmentStack(Constants.TAB_DASHBOARD, new DashboardFragment());
                break;

            case R.id.tv_events:
                checkFragmentStack(Constants.TAB_EVENTS, new EventsFragment());
                break;

            case R.id.tv_leader_board:
                Bundle bundle = new Bundle();
                // Tells the leaderboard that it was opened from the drawer.
                bundle.putString(Constants.REFERENCE, Constants.FROM_NAVIGATION);
                LeaderBoardFragment leaderBoardFragment = new LeaderBoardFragment();
                leaderBoardFragment.setArguments(bundle);
                checkFragmentStack(Constants.TAB_LEADERBOARD, leaderBoardFragment);
                break;

            case R.id.tv_invite_friends:
                inviteFriends();
                break;

            case R.id.tv_scan_qr:
                try {
                    // Relies on an installed app answering the scanner action. Starting fails when
                    // no app does, and the catch then shows a snackbar.
                    startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_SCAN_QR);
                } catch (Exception e) {
                    UIHelper.showSnackNormally(this, drawer, getString(R.string.no_scanner_app));
                }
                break;

            case R.id.tv_settings:
                checkFragmentStack(Constants.TAB_SETTINGS, new SettingsFragment());
                break;

            case R.id.tv_contact_us:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(Constants.REFERENCE, Constants.FROM_CONTACT_US);
                startActivity(intent);
                break;

            case R.id.tv_news:
                startActivity(new Intent(this, NewsActivity.class));
                break;

            case R.id.tv_practice:
                startActivity(new Intent(this, PracticeQuestionsActivity.class));
                break;

            case R.id.tv_logout:
                // The session is cleared before the splash screen starts. The flags start a new
                // task and clear the old one, so Back cannot return here.
                sessionManager.logoutUser();
                Intent logout = new Intent(this, SplashActivity.class);
                logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logout);
                finish();
                break;
        }
    }

    /**
     * Shares an invite to the app on Facebook and reports it to the backend.
     */
    void inviteFriends() {
        // A fresh dialog and callback manager are made for each invite. The callback is registered
        // before show so that the result reaches it.
        shareDialog = new ShareDialog(this);
        callbackManager = CallbackManager.Factory.create();
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e("success", "success");
                // Only a completed share is reported; cancel and error are just logged.
                shareInviteAPI();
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
        // If the dialog cannot show link content, nothing happens and no callback fires.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(getString(R.string.app_name))
                    .setContentDescription(getString(R.string.invite_description))
                    .setContentUrl(Uri.parse(getString(R.string.invite_link)))
                    .build();

            shareDialog.show(linkContent);
        }
    }

    /**
     * Reports the share with the session user id and the encrypted user id. The server's message
     * appears in a snackbar on success, and a generic message appears on any error.
     */
    private void shareInviteAPI() {
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        service.share_invite_fb(sessionManager.getDataByKey("id"), "2", ElreRoApp.getEncryptedUserid())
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
                        spinKitView.setVisibility(View.GONE);
                        UIHelper.showSnackNormally(MainActivity.this, drawer, "Please try later");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            // A body that is not JSON is only logged.
                            UIHelper.showSnackNormally(MainActivity.this, drawer, object.optString("message"));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_QR) {
            // Cancelled scans and results without data are ignored.
            if (resultCode == RESULT_OK && data != null) {
                try {
                    // The scanned text is opened as a URI by whatever app handles it. A null
                    // result or the lack of a handler ends in the catch.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getStringExtra("SCAN_RESULT"))));
                } catch (Exception e) {
                    UIHelper.showSnackNormally(this, drawer, "Something went wrong. Please try later.");
                }
            }
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        // This is the top fragment of the current tab's stack. If its onBackPressed returns true,
        // it has handled Back itself.
        Fragment fragment = mStacks.get(fragmentId).lastElement();
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        // When only one fragment is left, Back is passed to the base class.
        if (mStacks.get(fragmentId).size() > 1) {
            popFragments();
        } else {
            super.onBackPressed();
        }
    }
}
