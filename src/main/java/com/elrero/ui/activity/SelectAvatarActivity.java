/*
 * Shows the avatar grid in three columns and reacts to two adapter callbacks. Choosing an avatar
 * passes its id on and opens the profile details, while the add-photo tile opens a gallery picker.
 * A picked image is copied into the cache, and its file path is passed to the details screen under
 * IMAGE_PATH.
 */
package com.elrero.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrero.R;
import com.elrero.adapter.SelectAvatarAdapter;
import com.elrero.model.CompleteProfileModel;
import com.elrero.ui.BaseActivity;
import com.elrero.utils.Constants;
import com.elrero.utils.helper.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets a new user pick one of the avatars, or a photo from the gallery, then go on to the details.
 */
public class SelectAvatarActivity extends BaseActivity implements SelectAvatarAdapter.selectedItemListener,
        SelectAvatarAdapter.addPhotoListener {

    /**
     * Extra key under which the copied image's file path is passed to CompleteDetailActivity.
     */
    public static String IMAGE_PATH = "image_path";
    /**
     * Request code that onActivityResult matches for the gallery picker.
     */
    private static final int REQUEST_PICK_IMAGE = 101;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView toolbarTitle;
    @Bind(R.id.rv_avatar)
    RecyclerView rvAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_avatar);
        ButterKnife.bind(this);

        setUpToolbar();
        // The adapter gets the same Constants.imageId array that MainActivity indexes with the
        // stored avatar id.
        SelectAvatarAdapter adapter = new SelectAvatarAdapter(this, Constants.imageId);
        adapter.setSelectedItemListener(this);
        adapter.setAddPhotoListener(this);
        rvAvatar.setLayoutManager(new GridLayoutManager(this, 3));
        rvAvatar.setAdapter(adapter);
    }

    /**
     * Method to initialise Toolbar
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_action_back_white);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTitle.setText(R.string.select_avatar);
    }

    @Override
    public void selectedItem(String itemPos) {
        // The id is passed on even when it is empty, before the branch below decides whether to
        // open the details.
        CompleteProfileModel.setAvatar_id(itemPos);
        // "" comes with the add-photo tile: the details open when the gallery answers
        if (!itemPos.isEmpty()) {
            startActivity(new Intent(this, CompleteDetailActivity.class)
                    .putExtra(Constants.REFERENCE, Constants.FROM_REGISTRATION));
        }
    }

    @Override
    public void addPhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            UIHelper.showSnackNormally(this, toolbar, "Something went wrong. Please try later.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI are ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            String path = copyToFile(this, data.getData());
            // A null path means the copy failed.
            if (path != null) {
                startActivity(new Intent(this, CompleteDetailActivity.class)
                        .putExtra(Constants.REFERENCE, Constants.FROM_REGISTRATION)
                        .putExtra(IMAGE_PATH, path));
            } else {
                UIHelper.showSnackNormally(this, toolbar, "Something went wrong. Please try later.");
            }
        }
    }

    /**
     * Copies the picked image into the app's cache, so it can be sent as a file.
     */
    public static String copyToFile(Context context, Uri uri) {
        try {
            // The timestamp gives each pick its own file name, so a later pick does not overwrite
            // an earlier one.
            File file = new File(context.getCacheDir(), "profile_" + System.currentTimeMillis() + ".jpg");
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. For example, a
            // 20000-byte image is written in chunks of 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
