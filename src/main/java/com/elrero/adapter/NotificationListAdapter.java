/*
 * Shows notifications in a RecyclerView with a progress footer and scroll-driven paging. The
 * constructor creates a SessionManager and, for a LinearLayoutManager, a scroll listener that
 * calls the OnLoadMoreListener near the end and keeps loading true until setLoaded. A null list
 * entry marks the footer. onBindViewHolder tags each row with its NotificationListModel and lays
 * it out by notification type: admin messages, badge awards and event notices each set the title
 * and image differently.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrero.R;
import com.elrero.interfaces.OnLoadMoreListener;
import com.elrero.model.MyEventsModel;
import com.elrero.model.NotificationListModel;
import com.elrero.session.SessionManager;
import com.elrero.ui.activity.NotificationListActivity;
import com.elrero.utils.Constants;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter  implements Filterable {
    List<NotificationListModel> notificationList;
    Context mContext;
    OnEventClickListener onEventClick;
    /**
     * Highest position faded in so far; -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    private OnLoadMoreListener onLoadMoreListener;
    NotificationListActivity activity;
    SessionManager session;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Raised when a load is triggered; only setLoaded clears it, and while it is true scrolling
     * starts no further load.
     */
    public boolean loading;
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;

    public void setOnEventClick(OnEventClickListener onEventClick) {
        this.onEventClick = onEventClick;
    }

    public NotificationListAdapter(NotificationListActivity activity, Context context, RecyclerView recyclerView, List<NotificationListModel> notificationArr) {
        this.notificationList = notificationArr;
        mContext = context;
        this.activity=activity;
        session=new SessionManager(mContext);
        // Paging is wired only when the RecyclerView already has a LinearLayoutManager at
        // construction time; otherwise no load-more ever fires.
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
                            // Example: 20 items with row 19 last visible gives 20 <= 19 + 1, so a
                            // load starts; with row 18 last visible, 20 <= 19 fails. Either way,
                            // loading ends true after a trigger.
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
                    .inflate(R.layout.raw_notification_list_item, parent, false);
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
        // A null entry is rendered as the progress footer, and any other entry as a notification
        // row.
        return notificationList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public void setLoaded() {
        loading = false;
    }

    public class eventViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_notification_title)
        TextView tvTitle;
        @Bind(R.id.tv_notification_points)
        TextView tvPoints;
        @Bind(R.id.iv_notification)
        ImageView ivNotification;

        public eventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Footer holder whose bar is looked up by the progressBar1 id.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
    /**
     * Fades the row in over 1000 ms the first time its position exceeds lastPosition; scrolling
     * back up does not replay the fade.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders that are not notification rows are cast to ProgressViewHolder and only get an
        // indeterminate bar.
        if (holder instanceof eventViewHolder) {
            setAnimation(((eventViewHolder) holder).itemView, position);

            final NotificationListModel notification = notificationList.get(position);
            ((eventViewHolder) holder).itemView.setTag(R.string.event_obj,notification);
            // Type matching ignores case; a type matching none of the three constants leaves the
            // title and image as the recycled holder last set them.
            if(notification.getType().equalsIgnoreCase(Constants.ADMIN_NOTIFICATION)){
               ((eventViewHolder) holder).tvTitle.setText(notification.getNotification_title() + "\n" + notification.getNotification_description());
                // Any pending Glide load on the image view is cancelled first, so a badge image
                // still loading for a recycled row cannot replace the star.
                Glide.clear(((eventViewHolder) holder).ivNotification);
                ((eventViewHolder) holder).ivNotification.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star));
                ((eventViewHolder) holder).ivNotification.setVisibility(View.VISIBLE);
            } else if(notification.getType().equalsIgnoreCase(Constants.IN_BADGE_NOTIFICATION)){
                ((eventViewHolder) holder).tvTitle.setText("Congratulations you have been awarded with "+ notification.getBadge_on_points());
                // Badge images are cached on disk as the original downloaded data
                // (DiskCacheStrategy.SOURCE). The view is made visible again, since an event row
                // bound to this holder earlier may have hidden it.
                Glide.with(mContext)
                        .load(notification.getBadge_image()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((eventViewHolder) holder).ivNotification);
                ((eventViewHolder) holder).ivNotification.setVisibility(View.VISIBLE);
            } else if(notification.getType().equalsIgnoreCase(Constants.EVENT_NOTIFICATION)){
                ((eventViewHolder) holder).tvTitle.setText(notification.getEvent_name());
                ((eventViewHolder) holder).ivNotification.setVisibility(View.GONE);
            }

        } else {
            ((ProgressViewHolder) holder).progressBar
                    .setIndeterminate(true);
        }
    }

    /**
     * Callback receiving a MyEventsModel; an instance is stored through setOnEventClick.
     */
    public interface  OnEventClickListener{
        void onEventClick(MyEventsModel event);
    }


}
