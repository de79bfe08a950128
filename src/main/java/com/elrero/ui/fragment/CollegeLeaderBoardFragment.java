/*
 * Shows a college leader board loaded in one request. On the first view creation it binds views,
 * sets up a vertical list on a shared list and starts the request with the spinner showing. A
 * successful response's College array is turned into LeaderBoardModel rows appended to that list,
 * and then the adapter is refreshed once. The spinner hides on completion or error, and the
 * request is cancelled in onDestroy.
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
import com.elrero.adapter.CollegeLeaderBoardAdapter;
import com.elrero.model.LeaderBoardModel;
import com.elrero.ui.BaseFragment;
import com.elrero.utils.Log;
import com.elrero.utils.helper.UIHelper;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

public class CollegeLeaderBoardFragment extends BaseFragment {


    @Bind(R.id.rv_college_leader_board)
    RecyclerView rvLeaderBoard;
    /**
     * Kept across view recreations, so binding and loading run once per fragment instance.
     */
    View mainView;
    CollegeLeaderBoardAdapter leaderBoardAdapter;
    /**
     * The adapter reads this list directly; rows are only appended, then made visible by a notify.
     */
    List<LeaderBoardModel> leaderBoardModelList = new ArrayList<>();
    LeaderBoardModel leaderBoardModel;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;
    /**
     * Held so onDestroy can cancel the request if it is still running.
     */
    Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the stored view, so coming back shows the rows already loaded without
        // a new request.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_college_leader_board, container, false);
            ButterKnife.bind(this, mainView);

            initRecycleView();
            getLeaderBoardData();


        }
        return mainView;
    }

    /**
     * Unsubscribing stops onNext, onError and onCompleted from running once the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) subscription.unsubscribe();
    }


    private void initRecycleView() {
        //Using Recyclerview

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        rvLeaderBoard.setLayoutManager(lm);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter gets the same list object that onNext fills, which is why appending and then
        // notifying shows the rows.
        leaderBoardAdapter = new CollegeLeaderBoardAdapter(mContext, leaderBoardModelList);
        rvLeaderBoard.setAdapter(leaderBoardAdapter);


    }

    /**
     * Shows the spinner, then sends the request on an IO thread and handles the result on the main
     * thread, where views can be changed.
     */
    private void getLeaderBoardData() {
        spinKitView.setVisibility(View.VISIBLE);

        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");

        // All arguments but the session id and encrypted user id are fixed; "0" and "20" sit where
        // the all-events call puts its start and page size, and there is no further paging.
        subscription = service.leaderBoard(sessionManager.getDataByKey("id"), "0", "20", "2", "", ElreRoApp.getEncryptedUserid())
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

                        // Only an HTTP error shows a message, taken from the error body's message
                        // field; any other failure just hides the spinner.
                        if (e instanceof HttpException)
                        {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", jObjError.optString("message") + "");
                                UIHelper.showSnackNormally(mContext, rvLeaderBoard, jObjError.optString("message"));

                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            JSONObject object = new JSONObject(responseBody.string());

                            // Only a "Success" status, in any letter case, fills the list; any
                            // other status leaves it unchanged and shows no message.
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                JSONArray jsonArray = object.optJSONArray("College");

                                // id and rank are read as ints, and a missing one gives optInt's
                                // default of 0; name and total_points are kept as strings.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    leaderBoardModel = new LeaderBoardModel();

                                    leaderBoardModel.setId(json.optInt("id"));
                                    leaderBoardModel.setRank(json.optInt("rank"));
                                    leaderBoardModel.setCollege(json.optString("name"));
                                    leaderBoardModel.setPoints(json.optString("total_points"));

                                    leaderBoardModelList.add(leaderBoardModel);

                                }

                                // One full refresh after every row is added, rather than one per
                                // row.
                                leaderBoardAdapter.notifyDataSetChanged();
                            }

                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            // A read or parse failure hides the spinner and reports a parsing
                            // error; rows added before the failing entry stay in the list.
                            spinKitView.setVisibility(View.GONE);
                            UIHelper.showSnackNormally(mContext, rvLeaderBoard, "Parsing error!, please check API");
                        }
                    }
                });

    }


}
