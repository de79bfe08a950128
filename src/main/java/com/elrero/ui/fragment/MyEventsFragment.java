/*
 * Shows the events returned for the session's user id as a paged vertical list, opens an event's
 * detail screen on tap, and shares an event as a link through the Facebook share dialog. The first
 * page is fetched when the view is first built, and later pages are fetched when the adapter asks
 * for more. While a page is loading, a null entry at the end of the shared list stands for the
 * loading row until the reply arrives. Replies are parsed on the main thread into MyEventsModel
 * rows. The server's islast flag and a running offset decide whether the next page is fetched and
 * where it starts. A completed share is then reported to the backend.
 */
package com.elrero.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.adapter.MyEventsAdapter;
import com.elrero.interfaces.OnLoadMoreListener;
import com.elrero.model.MyEventsModel;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.activity.MainActivity;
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

public class MyEventsFragment extends BaseFragment {

    @Bind(R.id.rv_my_events)
    RecyclerView rvMyEvents;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;

    MyEventsAdapter eventsAdapter;
    /**
     * Backing list shared with the adapter; besides events it may hold one trailing null while a
     * further page loads, which the onError and onNext handlers remove.
     */
    ArrayList<MyEventsModel> myEventsModelArrayList = new ArrayList<>();
    /**
     * Scratch holder reused for each event parsed in onNext.
     */
    MyEventsModel eventsModel;
    /**
     * Inflated once and kept, so when the fragment's view is recreated onCreateView returns the
     * same view, with its list and paging state, instead of reloading.
     */
    View mainView;
    /**
     * The islast value from the latest parsed reply; "y" stops onLoadMore from requesting further
     * pages.
     */
    String isLast;
    /**
     * Offset sent as start for the next page; it grows by the page size of 10 after each
     * successful page, so requests go 0, 10, 20.
     */
    int startLoadingFrom = 0;


    ShareDialog shareDialog;
    /**
     * Receives the share dialog's activity result through onActivityResult and delivers it to the
     * callback registered in postToFBWall.
     */
    CallbackManager callbackManager;

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates, binds the views and starts the first page; the spinner
        // stays visible until that request completes or fails.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_my_events, container, false);
            ButterKnife.bind(this, mainView);
            initRecycleView();
            spinKitView.setVisibility(View.VISIBLE);
            myEventsAPI(0);
        }
        return mainView;
    }


    private void initRecycleView() {
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        rvMyEvents.setLayoutManager(lm);
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter holds this same list instance, so each add or remove on it here is followed
        // by a notify call.
        eventsAdapter = new MyEventsAdapter(
                (MainActivity) mContext, mContext,
                rvMyEvents, myEventsModelArrayList);
        eventsAdapter.setOnEventClick(new MyEventsAdapter.OnEventClickListener() {
            @Override
            public void onEventClick(MyEventsModel objEvent) {
                Log.e("name", "" + objEvent.getName());

                Bundle bundle = new Bundle();
                // The detail screen receives the whole event plus a marker saying it was opened
                // from this list.
                bundle.putSerializable(Constants.EVENT_OBJ, objEvent);
                bundle.putString(Constants.REFERENCE, Constants.FROM_MY_EVENTS);
                EventDetailFragment eventDetailFragment = new EventDetailFragment();
                eventDetailFragment.setArguments(bundle);
                ((MainActivity) mContext).pushFragments(((MainActivity) mContext).fragmentId, eventDetailFragment, 0, true);
            }
        });

        // Sharing goes to postToFBWall, which opens the dialog and later reports a completed
        // share.
        eventsAdapter.setOnFbClickListener(new MyEventsAdapter.onFbClickListener() {
            @Override
            public void onFbClick(MyEventsModel objEvent) {
                postToFBWall(objEvent);
            }
        });
        rvMyEvents.setAdapter(eventsAdapter);


        // The adapter calls this when more rows are wanted; unless the last page has been reached,
        // it appends the null loading row and requests the page at startLoadingFrom, e.g. start 20
        // after two full pages.
        eventsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (!getIsLast().equals("y")) {
                    myEventsModelArrayList.add(null);
                    eventsAdapter.notifyItemInserted(myEventsModelArrayList.size() - 1);
                    myEventsAPI(startLoadingFrom);
                }
            }
        });
    }


    /**
     * My Events API......
     */
    private void myEventsAPI(int start) {

        // A new service is built for every request, always against the same base address.
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // Sends the session user id, the offset and a fixed page size of 10 as strings; work runs
        // on the io scheduler and results return on the main thread, so the callbacks can touch
        // views directly.
        service.myEvents(sessionManager.getDataByKey("id"), String.valueOf(start), "10", ElreRoApp.getEncryptedUserid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Hides the spinner shown for the first page; later pages show the list's
                        // loading row instead.
                        spinKitView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        spinKitView.setVisibility(View.GONE);
                        // A next page that fails drops its loading row, so that scrolling on asks for it again
                        if (myEventsModelArrayList.size() > 0 && myEventsModelArrayList.get(myEventsModelArrayList.size() - 1) == null) {
                            myEventsModelArrayList.remove(myEventsModelArrayList.size() - 1);
                            eventsAdapter.notifyItemRemoved(myEventsModelArrayList.size());
                        }
                        // Clears the adapter's loading state so that onLoadMore can fire again.
                        eventsAdapter.setLoaded();
                        if (e instanceof HttpException) {       //This is checking HTTPExceptions
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                // The error body is read as JSON; a body that is not JSON lands in
                                // the catch and shows the generic message.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                                // A code of 404 in the body is treated as having no events: the
                                // list is hidden and the empty-state text shown; other codes are
                                // only logged.
                                if (jObjError.optString("code").equalsIgnoreCase("404")) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                    rvMyEvents.setVisibility(View.GONE);
                                }
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                                UIHelper.showSnackNormally(mContext, rvMyEvents, "Something went wrong. Please try later");
                            }
                        } else {
                            UIHelper.showSnackNormally(mContext, rvMyEvents, "Something went wrong. Please try later");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Drops the trailing loading row added by onLoadMore; for the first
                            // page the list is still empty, so nothing is removed.
                            if (myEventsModelArrayList.size() > 0) {
                                myEventsModelArrayList.remove(myEventsModelArrayList.size() - 1);
                                eventsAdapter.notifyItemRemoved(myEventsModelArrayList.size());
                            }
                            eventsAdapter.setLoaded();
                            JSONObject object = new JSONObject(responseBody.string());
                            // islast is read with getString, so a reply without it throws
                            // JSONException and shows the parsing message before any rows are
                            // added.
                            setIsLast(object.getString("islast"));
                            // Any status other than Success adds no rows and leaves
                            // startLoadingFrom unchanged, so the next request asks for the same
                            // offset.
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                JSONArray eventArr = object.optJSONArray("Event");
                                for (int i = 0; i < eventArr.length(); i++) {
                                    eventsModel = new MyEventsModel();
                                    JSONObject json = eventArr.getJSONObject(i);
                                    // optString turns each missing field into an empty string
                                    // rather than failing.
                                    eventsModel.setId(json.optString("id"));
                                    eventsModel.setName(json.optString("name"));
                                    eventsModel.setAddress(json.optString("address"));
                                    eventsModel.setUrl(json.optString("url"));
                                    eventsModel.setStartDate(json.optString("start_date"));
                                    eventsModel.setEndDate(json.optString("end_date"));
                                    eventsModel.setDescription(json.optString("description"));
                                    eventsModel.setImage(json.optString("image"));


                                    myEventsModelArrayList.add(eventsModel);
                                }
                                eventsAdapter.notifyDataSetChanged();
                                // Advances by the requested page size even if fewer rows came
                                // back, e.g. from 0 to 10 after the first page.
                                startLoadingFrom = startLoadingFrom + 10;

                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            UIHelper.showSnackNormally(mContext, rvMyEvents, "Parsing error!, please check API");
                        }
                    }
                });
    }

    void postToFBWall(MyEventsModel objEvent) {
        // A new dialog and callback manager are made for each share, replacing earlier ones; the
        // callback is registered before show so the result reaches it.
        shareDialog = new ShareDialog(this);
        callbackManager = CallbackManager.Factory.create();
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e("success", "success");
                // Only a completed share is reported to the backend; cancel and error are just
                // logged.
                shareFbAPI();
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
        // If the link dialog cannot be shown, nothing is displayed and no callback fires.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(objEvent.getName())
                    .setContentDescription(objEvent.getDescription())
                    .setImageUrl(Uri.parse(objEvent.getImage()))
                    .setContentUrl(Uri.parse(objEvent.getUrl()))
                    .build();

            shareDialog.show(linkContent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the share dialog's result to the callback manager, which then invokes the
        // FacebookCallback registered in postToFBWall.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void shareFbAPI() {
        // The spinner stays visible while the report request runs and is hidden on completion or
        // error.
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // Sends the session user id, the fixed value "1" and the encrypted user id.
        service.share_invite_fb(sessionManager.getDataByKey("id"), "1", ElreRoApp.getEncryptedUserid())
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
                        // Only HTTP errors give feedback, using the server's message; other
                        // failures just hide the spinner.
                        if (e instanceof HttpException) {       //This is checking HTTPExceptions
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                                UIHelper.showSnackNormally(mContext, rvMyEvents, jObjError.optString("message"));

                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            // On Success the server's message is shown in a dialog with a single
                            // OK button; other statuses show nothing.
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                                builder1.setMessage(object.getString("message"));
                                builder1.setPositiveButton(
                                        getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            UIHelper.showSnackNormally(mContext, rvMyEvents, "Parsing error!, please check API");
                        }
                    }
                });
    }

}
