/*
 * Feeds a RecyclerView from a caller-owned list of events, where a null entry marks a progress
 * footer row. The constructor attaches a scroll listener that calls onLoadMore once near the end
 * of the list and then blocks further calls until setLoaded. A tap on an event row hands the model
 * stored in the row's tag to the click listener. The list is read directly, so changes to it must
 * be followed by the adapter's notify calls.
 */
package com.elrero.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrero.R;
import com.elrero.interfaces.OnLoadMoreListener;
import com.elrero.model.MyEventsModel;
import com.elrero.ui.activity.MainActivity;

import java.util.List;

public class AllEventsAdapter extends RecyclerView.Adapter {
    private static final int VIEW_ITEM = 1, VIEW_PROG = 0;
    private List<MyEventsModel> eventsModelList;
    private Context mContext;
    /**
     * visibleThreshold is how many positions before the end a load is triggered; the other two
     * values are refreshed on each scroll.
     */
    private int visibleThreshold = 1, lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load is triggered until setLoaded, so one burst of scrolling cannot
     * ask for several pages.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    OnEventClickListener onEventClick;

    public AllEventsAdapter(MainActivity activity, Context mContext,
                            final RecyclerView rvAllEvents,
                            List<MyEventsModel> eventsArr) {
        this.eventsModelList = eventsArr;
        this.mContext = mContext;
        // Paging only works with a LinearLayoutManager; with any other manager no scroll listener
        // is added and onLoadMore is never called.
        if (rvAllEvents.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvAllEvents.getLayoutManager();
            rvAllEvents.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With 10 items and threshold 1, last visible position 9 gives 10 <= 10 and
                    // triggers a load; position 8 gives 10 <= 9 and does not.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so paging stays blocked until
                        // setLoaded is called.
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
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_all_events_list_item, parent, false);
            vh = new eventViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is drawn as the progress footer; any other entry as an event row.
        return eventsModelList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        // The count includes any null footer entry.
        return eventsModelList.size();
    }

    /**
     * Must be called once a requested page has been handled, or no later scroll will trigger
     * onLoadMore.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof eventViewHolder) {
            final MyEventsModel eventsModel = eventsModelList.get(position);
            ((eventViewHolder) holder).tvEventDate.setText(eventsModel.getStartDate());
            ((eventViewHolder) holder).tvEventLocation.setText(eventsModel.getAddress());
            ((eventViewHolder) holder).tvEventName.setText(eventsModel.getName());
            // Shows the placeholder drawable until the image loads and keeps the source image in
            // Glide's disk cache.
            Glide.with(mContext).load(eventsModel.getImage())
                    .placeholder(mContext.getResources().getDrawable(R.drawable.ic_event_placeholder)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(((eventViewHolder) holder).ivEvent);
            ((eventViewHolder) holder).itemView.setTag(R.string.event_obj, eventsModel);
            ((eventViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the model from the tag set at the last bind instead of capturing
                    // position, so a recycled row reports its current event.
                    MyEventsModel objEvent = (MyEventsModel) v.getTag(R.string.event_obj);
                    if (onEventClick != null) onEventClick.onEventClick(objEvent);
                }
            });
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public class eventViewHolder extends RecyclerView.ViewHolder {
        ImageView ivEvent;
        TextView tvEventDate;
        TextView tvEventName;
        TextView tvEventLocation;

        eventViewHolder(View itemView) {
            super(itemView);
            ivEvent = (ImageView) itemView.findViewById(R.id.iv_event);
            tvEventDate = (TextView) itemView.findViewById(R.id.tv_event_date);
            tvEventName = (TextView) itemView.findViewById(R.id.tv_event_name);
            tvEventLocation = (TextView) itemView.findViewById(R.id.tv_event_location);
        }
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    public void setOnEventClick(OnEventClickListener onEventClick) {
        this.onEventClick = onEventClick;
    }

    public interface OnEventClickListener {
        void onEventClick(MyEventsModel objEvent);
    }
}
