/*
 * Shows a paged list of all events, fetched ten at a time from the backend. On the first view
 * creation it binds views, sets up the adapter on a shared list and requests the page at offset 0
 * with a spinner showing. When the adapter calls onLoadMore, a null placeholder row is appended
 * and the page at startLoadingFrom is requested. Each response removes that row, appends the
 * parsed events and moves the offset on by ten, while the server's islast flag decides whether
 * paging continues. Tapping an event opens EventDetailFragment with that event in its arguments.
 */
package com.elrero.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.adapter.AllEventsAdapter;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllEventsFragment extends BaseFragment {

    @Bind(R.id.rv_all_events)
    RecyclerView rvAllEvents;
    /**
     * Kept across view recreations, so inflating, binding and the first fetch happen once per
     * fragment instance.
     */
    View mainView;
    AllEventsAdapter allEventsAdapter;
    /**
     * Backing list the adapter reads directly; a null entry at the end stands for the loading row
     * while a later page is in flight.
     */
    ArrayList<MyEventsModel> myEventsModelArrayList = new ArrayList<>();
    MyEventsModel eventsModel;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;

    /**
     * Offset of the next page to request; it goes 0, 10, 20 as pages succeed.
     */
    int startLoadingFrom = 0;
    /**
     * Last islast value from the server; "y" ends paging. It stays null until the first response
     * arrives.
     */
    String isLast;
    /**
     * Holds the latest request so onDestroy can cancel it; each new request replaces it.
     */
    Subscription subscription;

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the stored view is returned as is, so coming back to this fragment keeps
        // the loaded rows and does not refetch.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_all_events, container, false);
            ButterKnife.bind(this, mainView);

            initRecycleView();
            // The full spinner is shown only for the first page; later pages show the null row
            // instead.
            spinKitView.setVisibility(View.VISIBLE);
            allEventsAPI(0);


        }
        return mainView;
    }

    /**
     * Rows appear by adding to myEventsModelArrayList and then notifying allEventsAdapter, because
     * the adapter is built on that same list.
     */
    private void initRecycleView() {
        //Using Recyclerview

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        rvAllEvents.setLayoutManager(lm);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        allEventsAdapter = new AllEventsAdapter((MainActivity) mContext, mContext, rvAllEvents, myEventsModelArrayList);
        allEventsAdapter.setOnEventClick(new AllEventsAdapter.OnEventClickListener() {
            @Override
            public void onEventClick(MyEventsModel objEvent) {
                // Each tap puts the event into a Bundle as a Serializable, tags it as coming from
                // the all-events list, and has MainActivity push the detail fragment with its
                // current fragmentId.
                Log.e("name", "" + objEvent.getName());
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.EVENT_OBJ, objEvent);
                bundle.putString(Constants.REFERENCE, Constants.FROM_ALL_EVENTS);
                EventDetailFragment eventDetailFragment = new EventDetailFragment();
                eventDetailFragment.setArguments(bundle);
                ((MainActivity) mContext).pushFragments(((MainActivity) mContext).fragmentId, eventDetailFragment, 0, true);
            }
        });
        rvAllEvents.setAdapter(allEventsAdapter);


        allEventsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Any islast value other than "y" allows another request.
                if (!getIsLast().equals("y")) {
                    // This null row is the loading item; onNext or onError removes it when the
                    // page returns.
                    myEventsModelArrayList.add(null);
                    allEventsAdapter.notifyItemInserted(myEventsModelArrayList.size() - 1);
                    allEventsAPI(startLoadingFrom);
                }

            }
        });

    }

    /**
     * Asks for ten events from start for the signed-in user. The call runs on an IO thread, and
     * the callbacks run on the main thread so they can change views.
     */
    private void allEventsAPI(int start) {

        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");

        // The arguments are the session id, the offset as a string, the page size "10" and the
        // encrypted user id.
        subscription = service.allEvents(sessionManager.getDataByKey("id"), String.valueOf(start), "10", ElreRoApp.getEncryptedUserid())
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
                        if (myEventsModelArrayList.size() > 0 && myEventsModelArrayList.get(myEventsModelArrayList.size() - 1) == null) {
                            myEventsModelArrayList.remove(myEventsModelArrayList.size() - 1);
                            // After removal, size() equals the removed row's old index: with 6
                            // entries and the null at 5, 5 remain and position 5 is notified.
                            allEventsAdapter.notifyItemRemoved(myEventsModelArrayList.size());
                        }
                        allEventsAdapter.setLoaded();
                        // An HTTP error shows the message field from the JSON error body, and any
                        // other failure shows a fixed message.
                        if (e instanceof HttpException)
                        {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", jObjError.optString("message") + "");
                                UIHelper.showSnackNormally(mContext, rvAllEvents, jObjError.optString("message"));

                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }

                        } else {
                            UIHelper.showSnackNormally(mContext, rvAllEvents, "Something went wrong. Please try later");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            //to remove loading item
                            if (myEventsModelArrayList.size() > 0) {
                                myEventsModelArrayList.remove(myEventsModelArrayList.size() - 1);
                                // Same index rule as in onError: the new size is the position the
                                // row occupied.
                                allEventsAdapter.notifyItemRemoved(myEventsModelArrayList.size());
                            }
                            allEventsAdapter.setLoaded();

                            JSONObject object = new JSONObject(responseBody.string());

                            // islast is stored before the status check, so a reply that is not a
                            // success can still end paging.
                            setIsLast(object.optString("islast"));

                            // Only a status of "Success", in any letter case, adds items and
                            // advances the offset; otherwise the next scroll asks for the same
                            // page again.
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                JSONArray eventArr = object.optJSONArray("Event");
                                // Each event object becomes a new MyEventsModel; a missing key
                                // yields optString's default rather than an exception.
                                for (int i = 0; i < eventArr.length(); i++) {

                                    eventsModel = new MyEventsModel();
                                    JSONObject json = eventArr.getJSONObject(i);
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
                                allEventsAdapter.notifyDataSetChanged();

                                // Moves the offset on by the requested page size whatever the
                                // count returned, e.g. from 10 to 20 after the second page.
                                startLoadingFrom = startLoadingFrom + 10;

                            }

                        } catch (IOException | JSONException e) {
                            // An unreadable body or malformed JSON reports a parsing error instead
                            // of crashing.
                            e.printStackTrace();
                            UIHelper.showSnackNormally(mContext, rvAllEvents, "Parsing error!, please check API");
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        // Unsubscribing keeps the callbacks from touching views after the fragment is destroyed.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }
}
