/*
 * Shows a news list in a RecyclerView with a loading footer and paging on scroll. The constructor
 * hooks a scroll listener that calls the OnLoadMoreListener once the last row nears view, and
 * loading then stays true until setLoaded is called. A null entry in the shared list marks the
 * footer. getItemViewType picks a news row or a progress row for each entry, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the news row, fades in
 * rows seen for the first time and wires the read-more link.
 */
package com.elrero.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elrero.R;
import com.elrero.interfaces.OnLoadMoreListener;
import com.elrero.model.NewsListModel;
import com.elrero.ui.activity.NewsActivity;
import com.elrero.utils.helper.UIHelper;

import java.util.ArrayList;

public class NewsListAdapter extends RecyclerView.Adapter  implements Filterable {
    ArrayList<NewsListModel.News> newsList;
    Context mContext;
    /**
     * Highest position faded in so far; it starts at -1 so that position 0 also animates.
     */
    private int lastPosition = -1;
    private OnLoadMoreListener onLoadMoreListener;
    NewsActivity activity;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Set once a load is triggered and cleared only by setLoaded; while it is true, scrolling
     * starts no further load.
     */
    public boolean loading;
    /**
     * How many rows before the end a load starts; with 1, the last row becoming visible is enough.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    boolean isReadMoreEnabled =false;

    public NewsListAdapter(NewsActivity activity, Context context, RecyclerView recyclerView, ArrayList<NewsListModel.News> newsArr) {
        this.newsList = newsArr;
        mContext = context;
        this.activity=activity;
        // Scroll-based paging is installed only when the RecyclerView already has a
        // LinearLayoutManager at construction time; with any other layout manager, load-more never
        // fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            // Example: with 10 items and row 9 last visible, 10 <= 9 + 1 holds and
                            // a load starts; with row 8 last visible, 10 <= 9 fails. loading ends
                            // true after a trigger, so later scrolling does nothing until
                            // setLoaded.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                    loading=false;
                                }
                                loading = true;
                            }
                        }
                    });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_newlist_layout, parent, false);
            vh = new eventViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list stands for the progress footer; any other entry is a news row.
        return newsList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public void setLoaded() {
        loading = false;
    }

    public class eventViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_news)
        ImageView mNewsImg;
        @Bind(R.id.tv_title)
        TextView mTitle;
        @Bind(R.id.tv_short_description)
        TextView mShortDesc;
        @Bind(R.id.tv_read_more)
        TextView mReadMore;

        public eventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Footer row holding a progress bar, which is set indeterminate when bound.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
    /**
     * Fades a row from transparent to opaque over 1000 ms, only for positions beyond lastPosition,
     * so rows scrolled back into view are not faded again.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            ObjectAnimator.ofFloat(viewToAnimate, View.ALPHA,
                    0.0F, 1.0F)
                    .setDuration(1000)
                    .start();
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders that are not news rows are taken to be footers and cast to ProgressViewHolder.
        if (holder instanceof eventViewHolder) {
            setAnimation(((eventViewHolder) holder).itemView, position);

            // An empty image path clears the view, so a recycled holder does not keep the previous
            // row's picture.
            if(!TextUtils.isEmpty(newsList.get(position).getImage())){
                Glide.with(mContext).load(newsList.get(position).getImage()).into(((eventViewHolder) holder).mNewsImg);
            } else {
                Glide.clear(((eventViewHolder) holder).mNewsImg);
            }

                    ((eventViewHolder) holder).mTitle.setMaxLines(2);
                    ((eventViewHolder) holder).mTitle.setEllipsize(TextUtils.TruncateAt.END);

            ((eventViewHolder) holder).mTitle.setText(newsList.get(position).getTitle());

            ((eventViewHolder) holder).mShortDesc.setText(newsList.get(position).getShortDescription());

            ((eventViewHolder) holder).mReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is read from the list at the position captured when this row was
                    // bound; any failure to parse it or to start a viewer shows a snackbar on the
                    // read-more view instead.
                    try {

                        Intent viewIntent =
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(newsList.get(position).getLink()));
                        mContext.startActivity(viewIntent);
                    }catch(Exception e) {
                        UIHelper.showSnackNormally(mContext, ((eventViewHolder) holder).mReadMore, "Something went wrong. Please try later.");
                    }
                }
            });
        } else {
            ((ProgressViewHolder) holder).progressBar
                    .setIndeterminate(true);
        }
    }

}
