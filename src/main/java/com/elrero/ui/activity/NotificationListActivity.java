/*
 * Shows the signed-in user's notifications in a paged vertical list, loaded ten rows at a time
 * from a web service. onCreate sends users who are not logged in to the splash screen. Otherwise
 * it binds the views, sets up the toolbar and list, shows the spinner and fetches the first page.
 * Scrolling to the end fetches the next page through the adapter's load-more callback. A local
 * broadcast received while the screen is resumed reloads from the start. These paths share
 * startLoadingFrom, isLast and notificationArrayList, which is the adapter's backing data.
 */
package com.elrero.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.adapter.NotificationListAdapter;
import com.elrero.interfaces.OnLoadMoreListener;
import com.elrero.model.MyEventsModel;
import com.elrero.model.NotificationListModel;
import com.elrero.ui.BaseActivity;
import com.elrero.utils.Constants;
import com.elrero.utils.Log;
import com.elrero.utils.helper.UIHelper;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationListActivity extends BaseActivity {
    @Bind(R.id.rv_notification)
    RecyclerView rvNotification;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView toolbarTitle;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;
    NotificationListAdapter notificationAdapter;
    NotificationListModel notificationListModel;
    /**
     * Backing list handed to the adapter. A null entry at the end stands for the loading row shown
     * while a next page is fetched.
     */
    ArrayList<NotificationListModel> notificationArrayList = new ArrayList<>();
    AlertDialog dialog;
    /**
     * Offset for the next page request. It is reset to 0 on a reload and raised by 10 after each
     * successful page.
     */
    int startLoadingFrom = 0;
    /**
     * The islast value from the latest response. The value "y" stops further load-more requests.
     */
    String isLast;
    /**
     * True between onResume and onPause, so other code can tell whether this screen is showing.
     */
    public static boolean isFront = false;
    /**
     * Set to the most recently created instance in onCreate and returned by getContext.
     */
    private static Activity context;
    /**
     * Action of the local broadcasts that make this screen reload.
     */
    public final String INTENT_FILTER_NAME = "Notification";

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling so the fade animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Users who are not logged in leave before any layout or binding, so no view field is set
        // on this path.
        if (!sessionManager.isLoggedIn()) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_notification_list);
        context = NotificationListActivity.this;
        // Binding must follow setContentView because the views are looked up in that layout.
        // setUpToolbar and initRecycleView then rely on the bound fields.
        ButterKnife.bind(this);
        setUpToolbar();
        initRecycleView();
        // The spinner is hidden again when the request completes or fails.
        spinKitView.setVisibility(View.VISIBLE);
        notificationAPI(0);
    }

    /**
     * Any broadcast on the filter reloads the first page. The type extra is only logged.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            Log.d("TYPE", "" + type);
            notificationAPI(0);
        }
    };


    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The built-in title is hidden because the text is shown in toolbarTitle instead.
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_action_back_white);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitle.setText("Notification");
    }

    private void initRecycleView() {
        LinearLayoutManager lm = new LinearLayoutManager(this);
        rvNotification.setLayoutManager(lm);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter gets this same list instance, so changes to notificationArrayList appear
        // once the adapter is notified.
        notificationAdapter = new NotificationListAdapter(this, this, rvNotification, notificationArrayList);
        // Event clicks are accepted but do nothing.
        notificationAdapter.setOnEventClick(new NotificationListAdapter.OnEventClickListener() {
            @Override
            public void onEventClick(MyEventsModel objEvent) {

            }
        });
        rvNotification.setAdapter(notificationAdapter);
        notificationAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pages are requested until islast is "y". The null entry shows a loading row, and
                // the request starts at the current offset, for example 10 after a first page of
                // ten.
                if (!getIsLast().equals("y")) {
                    notificationArrayList.add(null);
                    notificationAdapter.notifyItemInserted(notificationArrayList.size() - 1);
                    notificationAPI(startLoadingFrom);
                }
            }
        });
    }

    /**
     * Fetches one page of up to 10 notifications for the stored user id, starting at the given
     * offset. A start of 0 means reload from the top.
     */
    private void notificationAPI(int start) {

        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // Network work runs on the io scheduler and results arrive on the main thread, so the
        // callbacks below can change views directly.
        service.notificationList(sessionManager.getDataByKey("id"), String.valueOf(start), "10", ElreRoApp.getEncryptedUserid())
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
                        // A next page that fails drops its loading row, so that scrolling on asks for it again
                        if (notificationArrayList.size() > 0 && notificationArrayList.get(notificationArrayList.size() - 1) == null) {
                            notificationArrayList.remove(notificationArrayList.size() - 1);
                            notificationAdapter.notifyItemRemoved(notificationArrayList.size());
                        }
                        // Clears the adapter's loading state so a later scroll can trigger
                        // load-more again.
                        notificationAdapter.setLoaded();
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            JSONObject jObjError;
                            try {
                                jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                                // A code of 404 inside the error body, not the HTTP status, is
                                // treated as having no notifications, so the empty text replaces
                                // the list.
                                if (jObjError.optInt("code") == 404) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                    rvNotification.setVisibility(View.GONE);
                                } else {
                                    UIHelper.showSnackNormally(NotificationListActivity.this, rvNotification, jObjError.optString("message"));
                                    tvNoData.setVisibility(View.GONE);
                                    rvNotification.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException | IOException e1) {
                                // An error body that can't be read or parsed is only logged, and
                                // the views stay as they were.
                                e1.printStackTrace();
                            }
                        } else {
                            // Failures other than HTTP errors, such as network problems, get a
                            // generic message.
                            UIHelper.showSnackNormally(NotificationListActivity.this, rvNotification, "Something went wrong. Please try later");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        JSONObject object;
                        JSONObject json;
                        JSONObject jsonData;
                        try {
                            // A reload from the start replaces the rows; a next page drops the loading placeholder row
                            if (start == 0) {
                                notificationArrayList.clear();
                                startLoadingFrom = 0;
                            } else if (notificationArrayList.size() > 0) {
                                notificationArrayList.remove(notificationArrayList.size() - 1);
                                notificationAdapter.notifyItemRemoved(notificationArrayList.size());
                            }
                            notificationAdapter.setLoaded();
                            object = new JSONObject(responseBody.string());
                            // islast is stored before the status check, so even an unsuccessful
                            // response updates whether more pages may be requested.
                            setIsLast(object.optString("islast"));
                            if (object.optString("status").equalsIgnoreCase("Success")) {

                                JSONArray notificationArr = object.optJSONArray("Notification");
                                for (int i = 0; i < notificationArr.length(); i++) {
                                    notificationListModel = new NotificationListModel();
                                    json = notificationArr.getJSONObject(i);
                                    jsonData = json.getJSONObject("data");
                                    notificationListModel.setId(json.optInt("id"));
                                    notificationListModel.setType(json.optString("type"));
                                    // Which fields are filled depends on the type. An entry of any
                                    // other type is still added, with only its id and type set.
                                    if (json.optString("type").equalsIgnoreCase(Constants.ADMIN_NOTIFICATION)) {
                                        notificationListModel.setNotification_id(jsonData.optString("notification_id"));
                                        notificationListModel.setNotification_title(jsonData.optString("title"));
                                        notificationListModel.setNotification_description(jsonData.optString("description"));
                                    } else if (json.optString("type").equalsIgnoreCase(Constants.IN_BADGE_NOTIFICATION)) {
                                        notificationListModel.setBadge_id(jsonData.optInt("badge_id"));
                                        notificationListModel.setBadge_name(jsonData.optString("badge_name"));
                                        notificationListModel.setBadge_description(jsonData.optString("badge_description"));
                                        notificationListModel.setBadge_image(jsonData.optString("badge_image"));
                                        notificationListModel.setBadge_on_points(jsonData.optString("on_point"));
                                    } else if (json.optString("type").equalsIgnoreCase(Constants.EVENT_NOTIFICATION)) {
                                        notificationListModel.setEvent_id(jsonData.optInt("event_id"));
                                        notificationListModel.setEvent_name(jsonData.optString("name"));
                                        notificationListModel.setEvent_registration_points(jsonData.optString("registration_points"));
                                    }
                                    notificationArrayList.add(notificationListModel);
                                }
                                notificationAdapter.notifyDataSetChanged();
                                // The offset grows by the page size even when fewer than 10 rows
                                // came back. After a reload it goes from 0 to 10.
                                startLoadingFrom = startLoadingFrom + 10;
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            UIHelper.showSnackNormally(NotificationListActivity.this, rvNotification, "Something went wrong. Please try later");
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        // Registering here and unregistering in onPause means reload broadcasts are handled only
        // while the screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter(INTENT_FILTER_NAME));
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Returns the last instance created, or null if onCreate has not set it.
     */
    public static Activity getContext() {
        return context;
    }
}
