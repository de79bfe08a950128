/*
 * Lists the user's events in a RecyclerView with an endless-scroll footer: a null entry in the
 * list renders as a progress row, and every other entry renders as an event row with date,
 * location, name, image and a share area. The constructor attaches a scroll listener that calls
 * OnLoadMoreListener when the end of the list is visible. The loading flag then blocks further
 * requests until the caller calls setLoaded. Taps on a row and on its share area go to two
 * separate listeners, each receiving the event object stored as a tag. Rows fade in the first time
 * each new, higher position is bound.
 */
package com.elrero.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrero.R;
import com.elrero.interfaces.OnLoadMoreListener;
import com.elrero.model.MyEventsModel;
import com.elrero.session.SessionManager;
import com.elrero.ui.activity.MainActivity;

import java.util.List;

public class MyEventsAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * VIEW_PROG marks null list entries, which the caller uses as a loading footer.
     */
    private static final int VIEW_ITEM=1, VIEW_PROG=0;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 also fades in.
     */
    private int lastPosition = -1;
    private List<MyEventsModel> eventsModelList;
    private Context mContext;
    private MainActivity mainActivity;
    /**
     * With threshold 1 and 10 items, loading triggers when the last visible index is 9 (10 <= 9 +
     * 1) but not when it is 8 (10 > 8 + 1).
     */
    private int visibleThreshold = 1,lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    OnEventClickListener onEventClick;
    onFbClickListener onFbClick;
    private SessionManager session;
    /**
     * The RecyclerView must already have its layout manager set. Load-more works only when that
     * manager is a LinearLayoutManager or a subclass of it; otherwise no scroll listener is added.
     */
    public MyEventsAdapter(MainActivity activity,Context mContext,
                           final RecyclerView rvHistory,
                           List<MyEventsModel> eventsArr) {
        this.eventsModelList = eventsArr;
        this.mContext=mContext;
        this.mainActivity=activity;
        session=new SessionManager(mContext);
        if (rvHistory.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvHistory.getLayoutManager();
            rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // After this block runs, loading is always true, whether or not a listener
                    // exists, so every later scroll is ignored until setLoaded is called.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                            loading = false;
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
        // viewType comes from getItemViewType, so the layout follows whether the list entry is
        // null.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_my_events_list_item, parent, false);
            vh = new eventViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }
    @Override
    public int getItemViewType(int position) {
        // A null entry means "show the spinner footer"; the caller adds it before loading and
        // removes it afterwards.
        return eventsModelList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }
    @Override
    public int getItemCount() {
        return eventsModelList.size();
    }
    @Override
    public Filter getFilter() {
        return null;
    }
    /**
     * Must be called once new items have been added, or the scroll listener never requests more.
     */
    public void setLoaded() {
        loading = false;
    }


    /**
     * Fades the view from alpha 0 to 1 over 1000 ms, but only for positions beyond the highest one
     * already animated. For example, after positions 0 to 5 have faded in, rebinding position 3
     * while scrolling back shows it at once.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(viewToAnimate, View.ALPHA, 0.0f, 1.0f);
            objectAnimator.setDuration(1000);
            objectAnimator.start();
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any holder that is not an eventViewHolder is a ProgressViewHolder, which needs only its
        // spinner set spinning.
        if (holder instanceof eventViewHolder) {
            setAnimation(((eventViewHolder) holder).itemView,position);
            final MyEventsModel eventsModel = eventsModelList.get(position);
            (((eventViewHolder) holder)).tvEventDate.setText(eventsModel.getStartDate());
            ((eventViewHolder) holder).tvEventLocation.setText(eventsModel.getAddress());
            (((eventViewHolder) holder)).tvEventName.setText(eventsModel.getName());
            Glide.with(mContext).load(eventsModel.getImage())
                    .placeholder(mContext.getResources().getDrawable(R.drawable.ic_event_placeholder)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into((((eventViewHolder) holder)).ivEvent);
            ((eventViewHolder) holder).itemView.setTag(R.string.event_obj,eventsModel);
            ((eventViewHolder) holder).llFbShare.setTag(R.string.event_obj,eventsModel);
            ((eventViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyEventsModel objEvent = (MyEventsModel) v.getTag(R.string.event_obj);
                    // The tap is dropped if no listener has been set yet.
                    if (onEventClick != null) onEventClick.onEventClick(objEvent);
                }
            });
            (((eventViewHolder) holder)).llFbShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyEventsModel objEvent = (MyEventsModel) v.getTag(R.string.event_obj);
                    // The share tap is likewise dropped while onFbClick is null.
                    if (onFbClick != null) onFbClick.onFbClick(objEvent);
                }
            });
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public class eventViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_my_event)
        ImageView ivEvent;
        @Bind(R.id.tv_event_date)
        TextView tvEventDate;
        @Bind(R.id.tv_event_name)
        TextView tvEventName;
        @Bind(R.id.tv_event_location)
        TextView tvEventLocation;
        @Bind(R.id.ll_fb_share)
        LinearLayout llFbShare;
        @Bind(R.id.ll_event)
        LinearLayout llEvent;

        eventViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


    }
    /**
     * Finds its spinner directly by id instead of through ButterKnife, so this holder has no
     * ViewBinder.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    public void setOnEventClick(OnEventClickListener onEventClick){
        this.onEventClick = onEventClick;
    }
    /**
     * Receives the tapped row's event object, taken from the row's tag.
     */
    public interface OnEventClickListener{
        void onEventClick(MyEventsModel objEvent);
    }

    public void setOnFbClickListener(onFbClickListener onFbClick){
        this.onFbClick = onFbClick;
    }

    /**
     * Receives the event whose share area was tapped.
     */
    public interface onFbClickListener{
        void onFbClick(MyEventsModel objEvent);
    }
}
