/*
 * Shows a three-column grid of avatars and passes the user's choice on through a local broadcast.
 * Tapping an avatar sends its value at once with isForAvatar true. The add-photo tile opens a
 * gallery pick instead, and the path of the copied file is sent with isForAvatar false. Both
 * routes end in sendImage, which broadcasts and then pops this fragment.
 */
package com.elrero.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrero.R;
import com.elrero.adapter.SelectAvatarAdapter;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.SelectAvatarActivity;
import com.elrero.utils.Constants;
import com.elrero.utils.helper.UIHelper;

/**
 * Lets the user pick another avatar, or a photo from the gallery, for the profile.
 * The choice goes back to EditProfileFragment through the local broadcast "avatarRefresh".
 */
public class EditAvatarFragment extends BaseFragment implements SelectAvatarAdapter.selectedItemListener,
        SelectAvatarAdapter.addPhotoListener {

    /**
     * Request code that matches the gallery result in onActivityResult to the pick that addPhoto
     * starts.
     */
    private static final int REQUEST_PICK_IMAGE = 102;

    /**
     * Root view kept across onCreateView calls, so returning to this fragment reuses the inflated
     * layout and adapter instead of building them again.
     */
    View mainView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView toolbarTitle;
    @Bind(R.id.rv_avatar)
    RecyclerView rvAvatar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_edit_avatar, container, false);
            // Binding has to come before the adapter setup below, because that setup uses
            // rvAvatar.
            ButterKnife.bind(this, mainView);

            // The adapter lists Constants.imageId and reports taps back to this fragment through
            // both listener interfaces.
            SelectAvatarAdapter adapter = new SelectAvatarAdapter(mContext, Constants.imageId);
            adapter.setSelectedItemListener(this);
            adapter.setAddPhotoListener(this);
            rvAvatar.setLayoutManager(new GridLayoutManager(mContext, 3));
            rvAvatar.setAdapter(adapter);
        }
        // Runs on every view creation, even when mainView is reused, because another fragment such
        // as EventsFragment may have set its own toolbar as the activity's action bar in the
        // meantime.
        setupToolBar();
        return mainView;
    }

    /**
     * Makes this toolbar the action bar with a back arrow that pops the fragment stack. mContext
     * must be both an AppCompatActivity and a MainActivity for the casts to succeed.
     */
    private void setupToolBar() {
        ((AppCompatActivity) mContext).setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) mContext).getSupportActionBar();
        if (ab != null) {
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
        toolbarTitle.setText(R.string.edit_avatar);
    }

    /**
     * Receives the tapped item's value from the adapter; only a non-empty value is sent, as an
     * avatar choice.
     */
    @Override
    public void selectedItem(String itemPos) {
        // "" comes with the add-photo tile: the photo is sent when the gallery answers
        if (!itemPos.isEmpty()) {
            sendImage(itemPos, true);
        }
    }

    @Override
    public void addPhoto() {
        // The try covers startActivityForResult, which throws when no app on the device handles
        // ACTION_GET_CONTENT for images.
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            UIHelper.showSnackNormally(mContext, toolbar, "Something went wrong. Please try later.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a content Uri are ignored
        // without any message.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            // The picked Uri is copied to a local file; a null path means the copy failed, and the
            // user sees a snackbar instead.
            String path = SelectAvatarActivity.copyToFile(mContext, data.getData());
            if (path != null) {
                sendImage(path, false);
            } else {
                UIHelper.showSnackNormally(mContext, toolbar, "Something went wrong. Please try later.");
            }
        }
    }

    /**
     * Broadcasts on EditProfileFragment.avatarRefresh. Constants.IMAGE holds either the avatar
     * value or a file path, and isForAvatar tells which one it is; the screen then closes.
     */
    private void sendImage(String image, boolean isForAvatar) {
        Intent intent = new Intent(EditProfileFragment.avatarRefresh);
        intent.putExtra(Constants.IMAGE, image);
        intent.putExtra("isForAvatar", isForAvatar);
        // LocalBroadcastManager delivers only to receivers inside this app's process.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        ((MainActivity) mContext).popFragments();
    }
}
