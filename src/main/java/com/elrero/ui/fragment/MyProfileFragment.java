/*
 * Shows the signed-in user's profile. Each time the view is created, it requests the profile on an
 * I/O thread and then, on the main thread, fills the bound text views, the avatar and a flow
 * layout of badge images from the returned JSON. City, college, course and city id from the
 * response are kept so the edit menu action can pass them to EditProfileFragment. Tapping a badge
 * opens a full-screen dialog with its image, name and description. Navigation and editing both
 * cast the context to MainActivity, so the fragment must be hosted there.
 */
package com.elrero.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public class MyProfileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Cached root view. It lives as long as the fragment instance, so later onCreateView calls
     * return the same inflated and bound hierarchy.
     */
    View mainView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView toolbarTitle;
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
    @Bind(R.id.fl_profile_badges)
    TagFlowLayout flBadges;
    @Bind(R.id.tv_user_tag)
    TextView tvTag;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;
    /**
     * Reused for each badge while parsing, but a new instance is created every iteration, so each
     * list entry is distinct.
     */
    BadgesModel badgesModel;
    /**
     * Badges in response order, backing the flow layout by position. It is cleared only when a
     * response is parsed, so the tags shown keep their entries while a reload runs or if it fails.
     */
    List<BadgesModel> badgesModelList = new ArrayList<>();
    /**
     * These values come from the last successful response and stay null until parseProfileData has
     * run; the edit action forwards whatever they hold.
     */
    String cityName, collegeName, courseName, url;
    int city_id;
    /**
     * An empty value means no bundled avatar; otherwise it is parsed as an integer index into
     * Constants.imageId.
     */
    String avatar_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds, sets up the toolbar and enables the menu; later
        // calls reuse mainView.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_my_profile, container, false);
            ButterKnife.bind(this, mainView);
            setupToolBar();
            setHasOptionsMenu(true);
        }
        // Runs on every onCreateView, not just the first, so each return to this view fetches the
        // profile again.
        myProfileAPI();
        return mainView;
    }

    @Override
    public void onClick(View v) {
    }

    private void setupToolBar() {

        // mContext must be an AppCompatActivity for the toolbar to become the action bar.
        AppCompatActivity activity = (AppCompatActivity) mContext;
        activity.setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) mContext).getSupportActionBar();

        if (ab != null) {
            // The built-in title is hidden because the text is shown in the custom toolbarTitle
            // view instead.
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_action_back_white);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).popFragments();
            }
        });
        toolbarTitle.setText(R.string.my_profile);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This callback only runs because setHasOptionsMenu(true) is called in onCreateView.
        inflater.inflate(R.menu.menu_edit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit:
                EditProfileFragment editProfileFragment = new EditProfileFragment();
                Bundle bundle = new Bundle();
                // The values stored under COURSE_ID and COLLEGE_ID are names taken from the
                // response, not ids.
                bundle.putInt(Constants.CITY_ID,city_id);
                bundle.putString(Constants.COURSE_ID,courseName);
                bundle.putString(Constants.CITY_NAME,cityName);
                bundle.putString(Constants.COLLEGE_ID,collegeName);
                editProfileFragment.setArguments(bundle);
                ((MainActivity) mContext).pushFragments(((MainActivity) mContext).fragmentId, editProfileFragment, 1, true);
                break;
            default:
                break;
        }
        // The superclass is called for every item, including after the edit action has been
        // handled.
        return super.onOptionsItemSelected(item);
    }

    private void myProfileAPI() {
        // The spinner stays visible until the stream ends; onCompleted and onError both hide it.
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service
                = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // The stored id value is passed for both of the first two arguments. The call runs on the
        // I/O scheduler, and results are delivered on the main thread because onNext and onError
        // touch views.
        service.getMyProfile(sessionManager.getDataByKey("id"), sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid())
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
                        // Only HTTP errors produce a message, read from the JSON error body's
                        // message field. Other failures, such as no connection, only hide the
                        // spinner.
                        if (e instanceof HttpException) {

                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();

                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                                UIHelper.showSnackNormally(mContext, toolbar, jObjError.optString("message"));
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        spinKitView.setVisibility(View.GONE);

                    }


                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject object;

                        try {
                            object = new JSONObject(responseBody.string());
                            // A status of Success, compared ignoring case, leads to parsing the
                            // Userinfo object. For example, {"status":"success","Userinfo":{...}}
                            // takes this branch, while any other status shows the server's message
                            // field.
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                JSONObject userObj = object.optJSONObject("Userinfo");
                                parseProfileData(userObj);
                            } else
                                UIHelper.showSnackNormally(mContext, toolbar, object.optString("message"));
                        } catch (IOException | JSONException e) {
                            // A body that cannot be read or is not valid JSON ends here and shows
                            // a generic snackbar instead of partial data.
                            e.printStackTrace();
                            UIHelper.showSnackNormally(mContext, toolbar, "Parsing error!, please check API");
                        }

                    }
                });
    }

    /**
     * Copies Userinfo fields into the views and fields, sets the avatar, then refills
     * badgesModelList and rebuilds the badge layout. optString gives an empty string for a missing
     * key, and optInt gives 0, so a response without city_id leaves city_id at 0.
     */
    void parseProfileData(JSONObject jsonObject) {
        tvUsername.setText(jsonObject.optString("name"));
        tvUserCity.setText(jsonObject.optString("city"));
        tvUserCollege.setText(jsonObject.optString("college"));
        cityName = jsonObject.optString("city");
        collegeName = jsonObject.optString("college");
        courseName = jsonObject.optString("course");
        // avatar_id and url must both be assigned before setProfileImage runs, because it reads
        // both.
        avatar_id = jsonObject.optString("avatar_id");
        city_id = jsonObject.optInt("city_id");
        url = jsonObject.optString("image");
        setProfileImage();
        tvUserRank.setText(jsonObject.optString("rank"));
        // The key is read exactly as spelled here; if the response uses a different key, optString
        // returns an empty string and the points appear blank.
        tvUserPoints.setText(jsonObject.optString("toatl_point"));
        JSONArray badgesArray = jsonObject.optJSONArray("badge");
        // Clearing here, not before the request, means a reload does not add the same badges twice.
        badgesModelList.clear();
        // Each badge object becomes a new BadgesModel. An element that is not an object is logged
        // and skipped, so list positions can then differ from array indices.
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
        // This caps how many tags can be selected, not how many badges are shown.
        flBadges.setMaxSelectCount(5);
        // The array entries stay null; only its length matters, since it tells the adapter how
        // many tags to build, one per badge.
        String[] mVals = new String[badgesModelList.size()];
        flBadges.setAdapter(new TagAdapter<String>(mVals) {
            @Override

            public View getView(FlowLayout parent, final int position, String s) {
                // The view is inflated without attaching to the parent because the adapter returns
                // it and the flow layout adds it itself.
                ImageView img = (ImageView) mInflater.inflate(R.layout.img_layout,
                        flBadges, false);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final so each tag's handler shows the badge at that tag's
                        // own index.
                        showBadgeInfoPopup(badgesModelList.get(position).getImage(), badgesModelList.get(position).getName(), badgesModelList.get(position).getDescription());
                    }
                });
                // The last badge in the list is taken as the highest. It is set each time a tag
                // view is built, always to the same value.
                String highestBadge = badgesModelList.get(badgesModelList.size() - 1).getName();
                tvTag.setText(highestBadge);
                // Glide shows the placeholder until the badge image loads.
                // DiskCacheStrategy.SOURCE caches the downloaded source data rather than resized
                // copies.
                Glide.with(mContext).load(badgesModelList.get(position).getImage()).placeholder(mContext.getResources().getDrawable(R.drawable.ic_badge_placeholder)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);
                return img;
            }
        });

    }

    /**
     * Builds and shows a dimmed, cancelable dialog for one badge, which is dismissed by OK, back,
     * or a tap outside.
     */
    private void showBadgeInfoPopup(String url, String name, String desription) {
        final Dialog dialog = new Dialog(mContext);
        // A transparent window background makes only the popup layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_badge_popup);
        ImageView ivBadge = (ImageView) dialog.findViewById(R.id.iv_popup_badge);
        TextView tvBadgeName = (TextView) dialog.findViewById(R.id.tv_popup_badge_name);
        TextView tvBadgeDescription = (TextView) dialog.findViewById(R.id.tv_popup_badge_description);
        final TextView tvOK = (TextView) dialog.findViewById(R.id.tv_popup_ok);
        Glide.with(mContext).load(url).placeholder(mContext.getResources().getDrawable(R.drawable.ic_badge_placeholder)).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivBadge);
        tvBadgeName.setText(name);
        tvBadgeDescription.setText(desription);

        // Fresh LayoutParams replace the window's attributes, so width, height and dim amount must
        // all be set here. A dim of 0.5 only takes effect together with FLAG_DIM_BEHIND below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setWindowAnimations(R.style.Dialogstyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // Attaching the listener after show still works because the OK view already exists from
        // setContentView.
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * For example, avatar_id "3" shows Constants.imageId[3]. On API 21 and above, getDrawable is
     * given the theme; older versions use the one-argument form.
     */
    void setProfileImage() {
        // A non-empty avatar_id selects one of the bundled avatar drawables; otherwise the uploaded image is loaded
        if (!avatar_id.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ivProfile.setImageDrawable(getResources()
                        .getDrawable(Constants.imageId[Integer.parseInt(avatar_id)], mContext.getTheme()));
            else
                ivProfile.setImageDrawable(getResources()
                        .getDrawable(Constants.imageId[Integer.parseInt(avatar_id)]));
        } else {
            // Glide is tied to this fragment, so the load follows the fragment's lifecycle rather
            // than the activity's.
            Glide.with(this)
                    .load(url)
                    .into(ivProfile);
        }

    }


}
