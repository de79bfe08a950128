/*
 * Shows one row per entry of an array of drawable resource ids. Each row has an image and a
 * checkbox, and the checkbox marks a single selected position. Index 11 is a special entry whose
 * checkbox is hidden. A click stores the row's position in selectedPosition and asks RecyclerView
 * to rebind both the old and the new row, so only one box stays checked. It then reports through
 * the listeners, which are set after construction and may be null.
 */
package com.elrero.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrero.R;

public class SelectAvatarAdapter extends RecyclerView.Adapter<SelectAvatarAdapter.avatarViewHolder> {

    addPhotoListener addPhotoListener;
    /**
     * -1 means nothing is selected yet, so the first click has no old row to rebind.
     */
    int selectedPosition = -1;
    Context mContext;
    /**
     * The array length is the item count, so the special index 11 only exists when there are at
     * least 12 ids.
     */
    private final Integer[] imageId;
    selectedItemListener selectedItemListener;

    public SelectAvatarAdapter(Context mContext, Integer[] imageId) {
        this.mContext = mContext;
        this.imageId = imageId;
    }

    @Override
    public avatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_avatar_item,
                parent, false);
        return new avatarViewHolder(v);
    }
    @Override
    public void onBindViewHolder(final avatarViewHolder holder, final int position) {
        // the 12th item is the "add photo" entry and has no checkbox
        if (position == 11) {
            holder.cbSelect.setVisibility(View.GONE);
        } else {
            holder.cbSelect.setVisibility(View.VISIBLE);
        }
        holder.ivAvatar.setImageResource(imageId[position]);
        // The checked state is derived from selectedPosition on every bind rather than kept in the
        // view, because holders are recycled across positions.
        if (position == selectedPosition) {
            holder.cbSelect.setChecked(true);
        } else {
            holder.cbSelect.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, moving the selection from 3 to 5 rebinds row 3, which unchecks it,
                // and row 5, which checks it.
                if (selectedPosition >= 0)
                    notifyItemChanged(selectedPosition);
                selectedPosition = holder.getAdapterPosition();
                notifyItemChanged(selectedPosition);
                // Index 11 calls addPhoto and then reports an empty string. The empty string is
                // reported only when an addPhotoListener is set.
                if (selectedPosition == 11) {
                    if (addPhotoListener != null) {
                        addPhotoListener.addPhoto();
                        if (selectedItemListener != null) {
                            selectedItemListener.selectedItem("");
                        }
                    }
                } else {
                    if (selectedItemListener != null) {
                        // Any other index is reported as its decimal string, for example position
                        // 4 becomes "4".
                        selectedItemListener.selectedItem(String.valueOf(selectedPosition));
                    }
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return imageId.length;
    }

    public class avatarViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.cb_select_avatar)
        CheckBox cbSelect;

        public avatarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface selectedItemListener {
        void selectedItem(String itemPos);
    }

    public void setSelectedItemListener(selectedItemListener selectedItemListener) {
        this.selectedItemListener = selectedItemListener;
    }

    public interface addPhotoListener {
        void addPhoto();
    }

    public void setAddPhotoListener(addPhotoListener addPhotoListener) {
        this.addPhotoListener = addPhotoListener;
    }
}
