/*
 * Shows another user's profile, chosen by the user ID passed in the fragment arguments. The layout
 * is inflated once and kept in mainView, and the toolbar is set up before the profile request
 * starts. The request runs on an IO thread, and its callbacks run on the main thread so they can
 * update the bound views. A successful response is passed to parseProfileData, which fills the
 * text fields and sets avatar_id and url for setProfileImage. It also fills badgesModelList, which
 * the badge adapter in setFlBadges reads by position; tapping a badge opens a dialog that shows
 * its details.
 */
package com.elrero.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.model.BadgesModel;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.activity.MainActivity;
import com.elrero.utils.Constants;
import com.elrero.utils.Log;
import com.elrero.utils.helper.UIHelper;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OthersProfileFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView toolbarTitle;

    // Profile
    @Bind(R.id.iv_profile)
    ImageView ivProfile;
    @Bind(R.id.tv_user_name)
    TextView tvUsername;
    @Bind(R.id.tv_user_rank)
    TextView tvUserRank;
    @Bind(R.id.tv_user_points)
    TextView tvUserPoints;
    @Bind(R.id.tv_user_college)
    TextView tvUserCollege;
    @Bind(R.id.tv_user_city)
    TextView tvUserCity;
    @Bind(R.id.tv_user_tag)
    TextView tvTag;

    @Bind(R.id.fl_profile_badges)
    TagFlowLayout flBadges;

    /**
     * Stays 0 when the fragment has no arguments or the key is missing, because Bundle.getInt
     * defaults to 0; the value is sent to the server as a string.
     */
    int user_id;
    /**
     * Filled by parseProfileData and read by setProfileImage, so they must be set before that
     * call.
     */
    String avatar_id, url;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;

    /**
     * Cached so that inflating, binding, toolbar setup and the network call happen only on the
     * first onCreateView; later calls return the same view, and the data already loaded stays on
     * it.
     */
    View mainView;
    /**
     * Filled only by parseProfileData and never cleared here; setFlBadges and the badge click
     * handlers index into it by adapter position.
     */
    List<BadgesModel> badgesModelList = new ArrayList<>();
    /**
     * Shared scratch field; each pass of the badge loop assigns a new instance to it before
     * filling and adding it.
     */
    BadgesModel badgesModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mainView == null) {
            populateDataFromBundle(getArguments());
            mainView = inflater.inflate(R.layout.fragment_others_profile, container, false);
            ButterKnife.bind(this, mainView);
            setupToolBar();
            otherProfileAPI();
        }
        // Binding again on every call points the fields back at the cached view, whichever branch
        // ran above.
        ButterKnife.bind(this, mainView);
        return mainView;
    }

    private void populateDataFromBundle(Bundle arguments) {
        if (arguments != null)
            user_id = arguments.getInt(Constants.USER_ID);
    }

    private void setupToolBar() {
        ((AppCompatActivity) mContext).setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) mContext).getSupportActionBar();
        if (ab != null) {
            // The built-in title is hidden because the toolbar's own title TextView shows the text
            // instead.
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_action_back_white);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // Back navigation pops this fragment through MainActivity, so the host must also be a
        // MainActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).popFragments();
            }
        });
        toolbarTitle.setText(R.string.other_profile);
    }

    @Override
    public void onClick(View v) {
    }

    private void otherProfileAPI() {
        // The loading indicator appears before the request and is hidden again in onCompleted or
        // onError.
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // Sends the session's "id" value, the viewed user's ID as a string and the encrypted user
        // ID; subscribeOn runs the call on an IO thread, and observeOn delivers the results on the
        // main thread.
        service.getMyProfile(sessionManager.getDataByKey("id"), String.valueOf(user_id), ElreRoApp.getEncryptedUserid())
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
                        // Only HTTP error responses show a message; any other failure just hides
                        // the loading indicator below.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                // Reads the error body as JSON and shows its "message"; if the
                                // body can't be read or parsed, a generic message is shown
                                // instead.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                                UIHelper.showSnackNormally(mContext, toolbar, jObjError.optString("message"));
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                                UIHelper.showSnackNormally(mContext, toolbar, "Something went wrong. Please try later");
                            }
                        }
                        spinKitView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            // optString returns "" when "status" is absent, so the comparison
                            // can't hit null; any status other than a case-insensitive "Success"
                            // shows the server's "message", which may be empty.
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                JSONObject userObj = object.optJSONObject("Userinfo");
                                parseProfileData(userObj);
                            } else
                                UIHelper.showSnackNormally(mContext, toolbar, object.optString("message"));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            UIHelper.showSnackNormally(mContext, toolbar, "Parsing error!, please check API");
                        }
                    }
                });
    }

    void parseProfileData(JSONObject jsonObject) {

        // optString yields "" for missing keys, so absent fields show as blank text.
        tvUsername.setText(jsonObject.optString("name"));
        tvUserCity.setText(jsonObject.optString("city"));
        tvUserCollege.setText(jsonObject.optString("college"));
        avatar_id = jsonObject.optString("avatar_id");
        url = jsonObject.optString("image");
        setProfileImage();
        tvUserRank.setText(jsonObject.optString("rank"));
        // The key is read exactly as spelled here and must match the response's key for points to
        // appear.
        tvUserPoints.setText(jsonObject.optString("toatl_point"));

        JSONArray badgesArray = jsonObject.optJSONArray("badge");
        // The null check sits in the loop condition, so a missing "badge" array runs no
        // iterations, but setFlBadges still runs.
        for (int i = 0; badgesArray != null && i < badgesArray.length(); i++) {
            badgesModel = new BadgesModel();
            try {
                JSONObject json = badgesArray.getJSONObject(i);
                badgesModel.setId(json.optInt("id"));
                badgesModel.setName(json.optString("name"));
                badgesModel.setDescription(json.optString("description"));
                badgesModel.setImage(json.optString("image"));
                badgesModelList.add(badgesModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setFlBadges();
    }

    void setFlBadges() {
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        // At most five tags can be in the selected state at once.
        flBadges.setMaxSelectCount(5);
        // The array holds only nulls; the adapter uses just its length as the tag count, and
        // getView reads the real data from badgesModelList by position.
        String[] mVals = new String[badgesModelList.size()];

        flBadges.setAdapter(new TagAdapter<String>(mVals) {

            @Override
            public View getView(FlowLayout parent, final int position, String s) {
                ImageView img = (ImageView) mInflater.inflate(R.layout.img_layout, flBadges, false);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final so the click handler can capture it; it indexes the
                        // same list the tag was built from.
                        showBadgeInfoPopup(badgesModelList.get(position).getImage(), badgesModelList.get(position).getName(), badgesModelList.get(position).getDescription());
                    }
                });

                // The last badge in the list supplies the tag text. getView only runs when the
                // list has at least one entry, so size() - 1 is a valid index. Every tag drawn
                // sets the same value again.
                String highestBadge = badgesModelList.get(badgesModelList.size() - 1).getName();
                tvTag.setText(highestBadge);

                // Shows the placeholder drawable until the badge image loads;
                // DiskCacheStrategy.SOURCE caches the original downloaded data.
                Glide.with(mContext)
                        .load(badgesModelList.get(position).getImage())
                        .placeholder(mContext.getResources().getDrawable(R.drawable.ic_badge_placeholder))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(img);
                return img;
            }
        });
    }

    private void showBadgeInfoPopup(String url, String name, String description) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // A window feature must be requested before setContentView, so this call has to stay above
        // it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_badge_popup);

        ImageView ivBadge = (ImageView) dialog.findViewById(R.id.iv_popup_badge);
        TextView tvBadgeName = (TextView) dialog.findViewById(R.id.tv_popup_badge_name);
        TextView tvBadgeDescription = (TextView) dialog.findViewById(R.id.tv_popup_badge_description);
        TextView tvOK = (TextView) dialog.findViewById(R.id.tv_popup_ok);

        Glide.with(mContext).load(url).placeholder(mContext.getResources().getDrawable(R.drawable.ic_badge_placeholder)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivBadge);
        tvBadgeName.setText(name);
        tvBadgeDescription.setText(description);

        // A new LayoutParams replaces the window's attributes: MATCH_PARENT on both axes fills the
        // screen, and dimAmount 0.5 dims what is behind to half brightness once FLAG_DIM_BEHIND is
        // added.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setWindowAnimations(R.style.Dialogstyle);

        // The dialog closes on an outside tap, on the back key, or through the OK text below.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.show();

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    void setProfileImage() {
        // A non-empty avatar_id is parsed as an index into Constants.imageId and shows that local
        // drawable, e.g. "3" loads Constants.imageId[3]; an empty avatar_id loads the image URL
        // through Glide instead.
        if (!avatar_id.isEmpty()) {
            ivProfile.setImageDrawable(ContextCompat.getDrawable(mContext, Constants.imageId[Integer.parseInt(avatar_id)]));
        } else
            Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivProfile);
    }
}
