/*
 * Shows a list of LeaderBoardModel rows, each with rank, name, college, points and a picture, and
 * reports row taps as user ids. onCreateViewHolder inflates the row layout into a myViewHolder,
 * whose fields ButterKnife fills. onBindViewHolder then writes one model into it, highlights the
 * signed-in user's rank and chooses the picture. The context must be a MainActivity, because the
 * current user id is read from its sessionManager on every bind. Taps that arrive before
 * setOnClick is called are dropped.
 */
package com.elrero.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrero.R;
import com.elrero.model.LeaderBoardModel;
import com.elrero.ui.activity.MainActivity;
import com.elrero.utils.Constants;

import java.util.List;

public class IndividualLeaderBoardAdapter extends RecyclerView.Adapter{

    List<LeaderBoardModel> mData;
    Context mContext;
    OnItemClickListener onItemClick;
    /**
     * Overwritten on every bind and read only within that same bind, so they act as temporaries
     * rather than per-row state.
     */
    String avatar_id,url;

    public IndividualLeaderBoardAdapter(Context mContext,List<LeaderBoardModel> mData) {
        this.mData =mData;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_leader_board_item, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LeaderBoardModel leaderBoardModel = mData.get(position);

        // Throws if the context is not a MainActivity or if the stored "id" is not an integer
        // string.
        final int user_id = Integer.parseInt(((MainActivity)mContext).sessionManager.getDataByKey("id"));
        // Both branches set a color because holders are recycled, and an accent color left from
        // the user's row would otherwise stay on a reused row.
        if (leaderBoardModel.getId()==user_id){
            (((myViewHolder)holder)).tvRank.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent));
        }else {
            (((myViewHolder)holder)).tvRank.setTextColor(ContextCompat.getColor(mContext,R.color.dark_grey));
        }
        (((myViewHolder)holder)).tvCollege.setText(leaderBoardModel.getCollege());
        (((myViewHolder)holder)).tvName.setText(leaderBoardModel.getName());
        String rank=String.valueOf(leaderBoardModel.getRank());
        // Pads single-digit ranks to two characters, so 7 becomes "07" while 12 stays "12".
        if (rank.length()==1) rank = "0" + rank;
        (((myViewHolder)holder)).tvRank.setText(rank);
        (((myViewHolder)holder)).tvPoints.setText(leaderBoardModel.getPoints());
        (((myViewHolder)holder)).itemView.setTag(R.string.user_id,leaderBoardModel.getId());

        (((myViewHolder)holder)).ivUser.setTag(R.string.user_image,leaderBoardModel.getImage());
        (((myViewHolder)holder)).ivUser.setTag(R.string.user_avatar_id,leaderBoardModel.getAvatar_id());

        // A tap on the signed-in user's own row does nothing; any other row forwards its id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final  int id = (int) v.getTag(R.string.user_id);
                if (user_id != id) {
                    if (onItemClick != null) onItemClick.onItemClick(id);
                }
            }
        });
        avatar_id =  (String) ((myViewHolder) holder).ivUser.getTag(R.string.user_avatar_id);
        url =  (String) ((myViewHolder) holder).ivUser.getTag(R.string.user_image);
       // A non-empty avatar_id is parsed as an index into Constants.imageId, so "3" shows
       // imageId[3]. An empty one loads the image URL with Glide behind a placeholder. avatar_id
       // must not be null.
       if (!avatar_id.isEmpty()) {
           (((myViewHolder) holder)).ivUser.setImageDrawable(ContextCompat.getDrawable(mContext, Constants.imageId[Integer.parseInt(avatar_id)]));
       }
       else {
           Glide.with(mContext).load(url)
                   .placeholder(mContext.getResources().getDrawable(R.drawable.ic_event_placeholder)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                   .into((((myViewHolder) holder)).ivUser);
       }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnClick(OnItemClickListener onClick){
        this.onItemClick = onClick;
    }

    /**
     * Receives the user id of the tapped row, never the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    class myViewHolder extends RecyclerView.ViewHolder {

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

        myViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }
}
