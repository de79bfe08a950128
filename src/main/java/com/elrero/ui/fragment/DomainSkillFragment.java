/*
 * Shows a leaderboard per skill, with one tab for each skill. On first view creation it binds
 * views, sets up the list and the tab listener, then fetches the skill list, and each skill
 * becomes a tab. Selecting a tab fetches that skill's ranked users into the shared
 * leaderBoardModelList that the adapter displays, and it also fills the current user's own rank
 * panel. Both requests run on an I/O thread and report back on the main thread. Their
 * subscriptions are kept so that a new tab selection or onDestroy can cancel them, and tapping a
 * row opens that user's profile through the hosting MainActivity.
 */
package com.elrero.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DomainSkillFragment extends BaseFragment {
    /**
     * Cached root view. onCreateView inflates and loads only while this is null, so coming back to
     * the fragment reuses the existing tabs and list instead of fetching again.
     */
    View mainView;
    String url, skillId, avatar_id;
    /**
     * Holds the skill array from getData. Tab positions index into it because tabs are added in
     * the array's order.
     */
    JSONArray skillJson;
    @Bind(R.id.tabLayout_domain_leader_board)
    TabLayout tabLayout;
    @Bind(R.id.rv_domain_leader_board)
    RecyclerView recyclerView;
    @Bind(R.id.iv_leader_board_user)
    ImageView ivUser;
    @Bind(R.id.tv_leader_board_rank)
    TextView tvRank;
    @Bind(R.id.tv_leader_board_name)

    TextView tvName;
    IndividualLeaderBoardAdapter leaderBoardAdapter;
    /**
     * Owned here and handed to the adapter by reference. It is therefore cleared and filled in
     * place, each time followed by notifyDataSetChanged, rather than replaced.
     */
    List<LeaderBoardModel> leaderBoardModelList = new ArrayList<>();
    @Bind(R.id.tv_leader_board_college)
    TextView tvCollege;
    @Bind(R.id.tv_leader_board_points)
    TextView tvPoints;
    @Bind(R.id.ll_my_rank)
    LinearLayout llMyRank;
    /**
     * Holds only the most recently parsed row; every row is a fresh object added to the list.
     */
    LeaderBoardModel leaderBoardModel;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;
    /**
     * Kept so a pending request can be cancelled. getLeaderBoardData cancels the previous
     * leaderboard call, and onDestroy cancels both calls.
     */
    Subscription dataSubscription, leaderBoardSubscription;

    /**
     * initRecycleView and setTabLayout must run before getData. The first tab added to an empty
     * TabLayout gets selected, and that selection calls getLeaderBoardData, which needs both the
     * adapter and the listener in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_domain_skill, container, false);
            ButterKnife.bind(this, mainView);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            initRecycleView();
            setTabLayout();
            getData();
        }
        return mainView;
    }

    /**
     * Unsubscribing keeps a late response from running its callbacks against the views of a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataSubscription != null) dataSubscription.unsubscribe();
        if (leaderBoardSubscription != null) leaderBoardSubscription.unsubscribe();
    }

    /**
     * Only selection is handled, so reselecting the current tab does not reload it.
     */
    void setTabLayout() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the position from the layout rather than from the tab argument. Position
                // 2, for example, maps to the third object in skillJson.
                skillId = getSkillId(tabLayout.getSelectedTabPosition());
                Log.e("skill", skillId);
                getLeaderBoardData(skillId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initRecycleView() {
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(lm);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        leaderBoardAdapter = new IndividualLeaderBoardAdapter(mContext, leaderBoardModelList);
        // The host must be a MainActivity. The clicked user's id goes into a Bundle under
        // Constants.USER_ID for a new OthersProfileFragment, which MainActivity then pushes with
        // its fragmentId.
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
        recyclerView.setAdapter(leaderBoardAdapter);
    }

    /**
     * Loads the skill list for the session's id and the encrypted user id. The spinner stays
     * visible until the call completes or fails.
     */
    private void getData() {
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // Network work runs on Schedulers.io and the callbacks run on the main thread, so the
        // callbacks can change views directly.
        dataSubscription = service.getData(sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {  // will be called when the source's Observable signals that it is done.
                        spinKitView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {  // will be called if the source encountered an error you can use this callback to do error handling (like showing a Toast/Snackbar)
                        spinKitView.setVisibility(View.GONE);
                        // Only HTTP errors get a message: the error body is parsed as JSON and its
                        // message field is shown in a snackbar. Any other failure just hides the
                        // spinner.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            retrofit2.Response<?> response = exception.response();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                                UIHelper.showSnackNormally(mContext, recyclerView, jObjError.optString("message"));
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {  // called when the source emits an item. You can use this callback to work with the received data
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            // The status is compared case-insensitively. Any other status adds no
                            // tabs and shows nothing.
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                skillJson = object.optJSONArray("skill");
                                // Adds one tab per skill, labeled with its name. The first add
                                // selects that tab, which starts the leaderboard request for that
                                // skill.
                                for (int i = 0; i < skillJson.length(); i++) {
                                    JSONObject json = skillJson.getJSONObject(i);
                                    tabLayout.addTab(tabLayout.newTab().setText(json.getString("name")));
                                }

                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            UIHelper.showSnackNormally(mContext, recyclerView, "Parsing error!, please check API");
                        }
                    }
                });
    }

    /**
     * Returns the id of the skill at the given tab position, or an empty string when that object
     * or its id can't be read as JSON.
     */
    private String getSkillId(int position) {
        String id = "";
        try {
            id = skillJson.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Replaces the list for one skill. It cancels any earlier leaderboard request and empties the
     * list right away so the old skill's rows vanish. It then requests the users for skillId.
     */
    private void getLeaderBoardData(String skillId) {
        // Without this cancel, a slow response for a previously selected tab could append its rows
        // to the new tab's list.
        if (leaderBoardSubscription != null) leaderBoardSubscription.unsubscribe();
        leaderBoardModelList.clear();
        leaderBoardAdapter.notifyDataSetChanged();
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // Sends the session id, the fixed arguments "0", "20" and "3", the skill id and the
        // encrypted user id to the leaderboard endpoint.
        leaderBoardSubscription = service.leaderBoard(sessionManager.getDataByKey("id"), "0", "20", "3", skillId, ElreRoApp.getEncryptedUserid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {  // will be called when the source's Observable signals that it is done.
                        spinKitView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {  // will be called if the source encountered an error you can use this callback to do error handling (like showing a Toast/Snackbar)
                        spinKitView.setVisibility(View.GONE);
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            retrofit2.Response<?> response = exception.response();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                                UIHelper.showSnackNormally(mContext, recyclerView, jObjError.optString("message"));
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {  // called when the source emits an item. You can use this callback to work with the received data (add them to a recyclerview or something)
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                // A missing User array leaves the list empty. Each entry that is
                                // present becomes a LeaderBoardModel, with optInt and optString
                                // filling in defaults for absent keys.
                                JSONArray jsonArray = object.optJSONArray("User");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        leaderBoardModel = new LeaderBoardModel();
                                        leaderBoardModel.setId(json.optInt("id"));
                                        leaderBoardModel.setRank(json.optInt("rank"));
                                        leaderBoardModel.setName(json.optString("name"));
                                        leaderBoardModel.setPoints(json.optString("total_points"));
                                        leaderBoardModel.setCollege(json.optString("college"));
                                        leaderBoardModel.setImage(json.optString("image"));
                                        leaderBoardModel.setAvatar_id(json.optString("avatar_id"));
                                        leaderBoardModelList.add(leaderBoardModel);
                                    }
                                    tvNoData.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    leaderBoardAdapter.notifyDataSetChanged();
                                }
                                // Checked after the fill so that an empty array, which passes the
                                // non-null branch above, still ends up showing the no-data text
                                // instead of an empty list.
                                if (jsonArray == null || jsonArray.length() == 0) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                                // The current user's own row fills the my-rank panel. getString
                                // throws on a missing key, which lands in the catch and shows the
                                // parsing snackbar.
                                JSONObject userObj = object.optJSONObject("Userinfo");
                                if (userObj != null) {
                                    llMyRank.setVisibility(View.VISIBLE);
                                    tvCollege.setText(userObj.getString("college"));
                                    tvName.setText(userObj.getString("name"));
                                    String rank = userObj.getString("rank");
                                    // Pads single-digit ranks, so "7" shows as "07" while "12"
                                    // stays as it is.
                                    if (rank.length() == 1) {
                                        rank = "0" + rank;
                                    }
                                    tvRank.setText(rank);
                                    tvPoints.setText(userObj.getString("toatl_point"));
                                    url = userObj.getString("image");
                                    avatar_id = userObj.getString("avatar_id");
                                    // Runs only after url and avatar_id are set, because
                                    // setProfileImage reads both fields.
                                    setProfileImage();
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            UIHelper.showSnackNormally(mContext, recyclerView, "Parsing error!, please check API");
                        }
                    }
                });
    }

    /**
     * Uses a bundled avatar when avatar_id is set, and otherwise loads url with Glide.
     */
    void setProfileImage() {
        // A non-empty avatar_id is parsed as an integer index into Constants.imageId. On Lollipop
        // and later the theme-aware getDrawable overload is used, and the older overload is used
        // below that.
        if (!avatar_id.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivUser.setImageDrawable(getResources().getDrawable(Constants.imageId[Integer.parseInt(avatar_id)], mContext.getTheme()));
            } else {
                ivUser.setImageDrawable(getResources().getDrawable(Constants.imageId[Integer.parseInt(avatar_id)]));
            }
        } else {
            // Glide shows the placeholder while loading and caches the downloaded source on disk.
            // Passing this fragment ties the request to the fragment's lifecycle.
            Glide.with(this)
                    .load(url)
                    .placeholder(mContext.getResources().getDrawable(R.drawable.ic_event_placeholder))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivUser);
        }
    }
}
