/*
 * Shows an individual leader board: a list of users fetched from a web service, plus a panel with
 * the signed-in user's own rank. onCreateView inflates and binds the layout once, sets up the
 * RecyclerView and its adapter over leaderBoardModelList, then starts the request. The Rx
 * subscriber fills that shared list and notifies the adapter, then fills the rank panel and hands
 * the image fields to setProfileImage. The subscription is kept so that onDestroy can cancel a
 * request still in flight.
 */
package com.elrero.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.adapter.IndividualLeaderBoardAdapter;
import com.elrero.model.LeaderBoardModel;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.activity.MainActivity;
import com.elrero.utils.Constants;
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

public class IndividualLeaderBoardFragment extends BaseFragment {

    View mainView;
    @Bind(R.id.rv_leader_board)
    RecyclerView rvLeaderBoard;
    @Bind(R.id.iv_leader_board_user)
    ImageView ivUser;
    @Bind(R.id.tv_leader_board_rank)
    TextView tvRank;
    @Bind(R.id.tv_leader_board_name)
    TextView tvName;
    @Bind(R.id.tv_leader_board_college)
    TextView tvCollege;
    @Bind(R.id.tv_leader_board_points)
    TextView tvPoints;
    @Bind(R.id.ll_my_rank)
    LinearLayout llMyRank;
    String url, avatar_id;

    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;

    IndividualLeaderBoardAdapter leaderBoardAdapter;

    List<LeaderBoardModel> leaderBoardModelList = new ArrayList<>();
    LeaderBoardModel leaderBoardModel;
    Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mainView is kept when the view is recreated, so inflation, binding and the network
        // request happen only on the first call. Later calls return the same view with its loaded
        // data.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_individual_leader_board, container, false);
            ButterKnife.bind(this, mainView);
            initRecycleView();
            getLeaderBoardData();
        }
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending request so the subscriber does not touch views after the fragment is
        // gone. The field is null when no request was started.
        if (subscription != null) subscription.unsubscribe();
    }

    private void initRecycleView() {

        LinearLayoutManager lm = new LinearLayoutManager(mContext); // Setting LayoutManager
        rvLeaderBoard.setLayoutManager(lm);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter wraps the same list instance that onNext appends to, so notifyDataSetChanged
        // is enough to show new rows.
        leaderBoardAdapter  = new IndividualLeaderBoardAdapter(mContext, leaderBoardModelList);
        leaderBoardAdapter.setOnClick(new IndividualLeaderBoardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.USER_ID, id);
                OthersProfileFragment othersProfileFragment = new OthersProfileFragment();
                othersProfileFragment.setArguments(bundle);
                ((MainActivity) mContext).pushFragments(((MainActivity) mContext).fragmentId, othersProfileFragment, 0, true);
            }
        });

        rvLeaderBoard.setAdapter(leaderBoardAdapter);
    }

    private void getLeaderBoardData() {
        // The loader stays visible until onCompleted or onError hides it.
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // The request runs on the IO scheduler and its results are delivered on the main thread,
        // which the view updates in the callbacks require.
        subscription = service.leaderBoard(sessionManager.getDataByKey("id"), "0", "20","1","",ElreRoApp.getEncryptedUserid())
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
                // Only HTTP errors carry a body to read. The server's message field is shown, or
                // an empty text when the body has none. A failure to read or parse that body is
                // only printed.
                if(e instanceof HttpException){
                    HttpException exception = (HttpException) e;
                    Response<?> response = exception.response();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Log.e("Error ",""+jObjError.optString("message"));
                        UIHelper.showSnackNormally(mContext, rvLeaderBoard, jObjError.optString("message"));
                    } catch (JSONException | IOException exception1) {
                        exception1.printStackTrace();
                    }
                } else {
                    UIHelper.showSnackNormally(mContext, rvLeaderBoard, "Please try later");
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject object = new JSONObject(responseBody.string());
                    // Any other status is ignored silently: no rows, no rank panel and no message.
                    if(object.optString("status").equalsIgnoreCase("Success")){
                        JSONArray jsonArray = object.optJSONArray("User");
                        // Rows are appended rather than replacing earlier ones. The opt getters
                        // give 0 or an empty string for missing fields, so an incomplete row still
                        // appears.
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject json=jsonArray.getJSONObject(i);
                            leaderBoardModel = new LeaderBoardModel();
                            leaderBoardModel.setId(json.optInt("id"));
                            leaderBoardModel.setRank(json.optInt("rank"));
                            leaderBoardModel.setName(json.optString("name"));
                            leaderBoardModel.setPoints(json.optString("total_points"));
                            leaderBoardModel.setCollege(json.optString("college"));
                            leaderBoardModel.setAvatar_id(json.optString("avatar_id"));
                            leaderBoardModel.setImage(json.optString("image"));
                            leaderBoardModelList.add(leaderBoardModel);
                        }
                        leaderBoardAdapter.notifyDataSetChanged();

                        /*My Rank*/
                        JSONObject userObj = object.optJSONObject("Userinfo");
                        // The rank panel is shown only when Userinfo is present. Its getString
                        // calls throw JSONException on a missing key, which lands in the catch
                        // below after the panel may already be partly filled.
                        if (userObj != null){
                            llMyRank.setVisibility(View.VISIBLE);
                            tvCollege.setText(userObj.getString("college"));
                            tvName.setText(userObj.getString("name"));
                            String rank = userObj.getString("rank");
                            // Pads single-digit ranks to two characters: 7 becomes 07, while 12
                            // stays 12.
                            if(rank.length()==1){
                                rank="0"+rank;
                            }
                            tvRank.setText(rank);
                            tvPoints.setText(userObj.getString("toatl_point"));
                            url = userObj.getString("image");
                            avatar_id= userObj.getString("avatar_id");
                            setProfileImage();
                        }
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // This branch also covers a failure to read the response body.
                    UIHelper.showSnackNormally(mContext, rvLeaderBoard, "Parsing error!, please check API");
                }
            }
        });
    }

    /**
     * Picks the user's image source. A non-empty avatar_id is parsed as a decimal index into
     * Constants.imageId and shown as a bundled drawable, using the theme-aware getDrawable from
     * Lollipop on. An empty avatar_id loads url with Glide, showing a placeholder meanwhile and
     * caching the original download on disk. avatar_id and url must be set from Userinfo first.
     */
    void setProfileImage(){
        if (!avatar_id.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ivUser.setImageDrawable(getResources().getDrawable(Constants.imageId[Integer.parseInt(avatar_id)], mContext.getTheme()));
            else
                ivUser.setImageDrawable(getResources().getDrawable(Constants.imageId[Integer.parseInt(avatar_id)]));
        } else {
            Glide.with(this)
                    .load(url)
                    .placeholder(mContext.getResources().getDrawable(R.drawable.ic_event_placeholder))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivUser);
        }
    }
}
