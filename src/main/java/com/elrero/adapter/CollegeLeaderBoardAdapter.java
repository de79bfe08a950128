/*
 * RecyclerView adapter that shows one college leaderboard row per LeaderBoardModel in the list
 * handed to the constructor, which it keeps without copying. The holder binds its three TextViews
 * through ButterKnife, and onBindViewHolder fills them with the padded rank, college name and
 * points.
 */
package com.elrero.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrero.R;
import com.elrero.model.LeaderBoardModel;

import java.util.List;

public class CollegeLeaderBoardAdapter extends RecyclerView.Adapter{

    List<LeaderBoardModel> mData;
    Context mContext;

    public CollegeLeaderBoardAdapter(Context mContext,List<LeaderBoardModel> mData) {
        this.mData =mData;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_college_leader_board_item, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LeaderBoardModel leaderBoardModel = mData.get(position);

        String rank=String.valueOf(leaderBoardModel.getRank());
        // Pads a single-digit rank with a leading zero: rank 7 shows as 07, while 12 and 120 stay
        // as they are.
        if (rank.length()==1) rank = "0" + rank;
        (((myViewHolder)holder)).tvRank.setText(rank);
        (((myViewHolder)holder)).tvCollege.setText(leaderBoardModel.getCollege());
        (((myViewHolder)holder)).tvPoints.setText(leaderBoardModel.getPoints());
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    class myViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_college_rank)
        TextView tvRank;
        @Bind(R.id.tv_college_name)
        TextView tvCollege;
        @Bind(R.id.tv_college_points)
        TextView tvPoints;

        myViewHolder(View itemView) {
            super(itemView);
            // Runs in the constructor so the fields are set before any bind.
            ButterKnife.bind(this,itemView);
        }

    }
}
