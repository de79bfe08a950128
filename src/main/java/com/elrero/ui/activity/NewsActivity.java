/*
 * Shows a paged list of news items, fetching them ten at a time from a web service through RxJava.
 * onCreate binds the views, sets up the list and its load-more listener, requests the first page
 * and then configures the toolbar. Every successful response appends its items to newsList, which
 * the adapter shares, records the server's last-page flag and moves the start offset on by ten.
 * The load-more listener adds a null loading row and asks for the next offset unless that flag is
 * "y". An error removes any pending loading row and shows either an empty-state text or a
 * snackbar.
 */
package com.elrero.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.adapter.NewsListAdapter;
import com.elrero.interfaces.OnLoadMoreListener;
import com.elrero.model.NewsListModel;
import com.elrero.ui.BaseActivity;
import com.elrero.utils.helper.UIHelper;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rv_news)
    RecyclerView mRecyclerView;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;
    @Bind(R.id.no_items)
    TextView mNoItemsTxt;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.title)
    TextView mToolbarTitle;
    NewsListAdapter mNewsAdapter;

    /**
     * Holds the last-page flag from the latest response; once it equals "y", onLoadMore requests
     * nothing more.
     */
    String isLast;
    /**
     * Offset sent as the start parameter; it starts at 0 and grows by 10 after each successful
     * page.
     */
    int startLoadingFrom = 0;
    Subscription subscription;
    /**
     * The adapter is given this same list object, so every add or remove here has to be followed
     * by a notify call on the adapter.
     */
    ArrayList<NewsListModel.News> newsList = new ArrayList<>();
    ArrayList<NewsListModel.News> newsPage = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Swaps the default exit transition for a fade; the toolbar's up arrow also ends up here.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Binding has to come first, because initRecycleView and newsListAPI both use the bound
        // views.
        ButterKnife.bind(this);
        initRecycleView();
        newsListAPI(startLoadingFrom);
        setupToolBar();
    }

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    private void initRecycleView() {
        // setupToolBar runs later in onCreate and replaces this text with R.string.news.
        mToolbarTitle.setText("News and Updates");
        LinearLayoutManager lm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(lm);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mNewsAdapter = new NewsListAdapter(this, this, mRecyclerView, newsList);
        mRecyclerView.setAdapter(mNewsAdapter);

        mNewsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The null pushed here is a placeholder row at the end of the list, and onNext or
                // onError removes it when the request ends. Example: after the first page newsList
                // holds 10 items and startLoadingFrom is 10; the placeholder goes in at index 10
                // and items are requested from 10.
                if (!getIsLast().equals("y")) {
                    newsList.add(null);
                    mNewsAdapter.notifyItemInserted(newsList.size() - 1);
                    newsListAPI(startLoadingFrom);
                }
            }
        });
    }

    private void newsListAPI(int start) {
        // The progress view stays visible until onCompleted or onError hides it.
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class,
                "https://203.0.113.10/backend/web/v1/");
        // Asks for ten items from start, sending the stored id and the encrypted user id. The
        // network work runs on the io scheduler and the callbacks run on the main thread because
        // they change views. The subscription is kept so that onDestroy can cancel it.
        subscription = service.newsList(sessionManager.getDataByKey("id"),
                String.valueOf(start), "10", ElreRoApp.getEncryptedUserid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<NewsListModel>() {
                    @Override
                    public void onCompleted() {
                        spinKitView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        spinKitView.setVisibility(View.GONE);
                        // A next page that fails drops its loading row, so that scrolling on asks for it again
                        if (newsList.size() > 0 && newsList.get(newsList.size() - 1) == null) {
                            newsList.remove(newsList.size() - 1);
                            mNewsAdapter.notifyItemRemoved(newsList.size());
                        }
                        mNewsAdapter.setLoaded();
                        // A JSON error body can only be read from an HTTP error. If its code field
                        // is 404, the empty-state text takes the list's place; a body that can't
                        // be parsed and any other failure show the generic snackbar.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.optInt("code") == 404) {
                                    mNoItemsTxt.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                } else {
                                    UIHelper.showSnackNormally(NewsActivity.this, mRecyclerView, "Something went wrong. Please try later");
                                }
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                                UIHelper.showSnackNormally(NewsActivity.this, mRecyclerView, "Something went wrong. Please try later");
                            }
                        } else {
                            UIHelper.showSnackNormally(NewsActivity.this, mRecyclerView, "Something went wrong. Please try later");
                        }
                    }

                    @Override
                    public void onNext(NewsListModel newsListModel) {
                        newsPage = newsListModel.getNews();

                        // On the first page newsList is empty, so nothing is removed; on a later
                        // page the last entry is the placeholder from onLoadMore, at index 10 in
                        // the example, and it is removed before the new items are appended.
                        if (newsList.size() > 0 && startLoadingFrom != 1) {
                            newsList.remove(newsList.size() - 1);
                            mNewsAdapter.notifyItemRemoved(newsList.size());
                        }
                        setIsLast(newsListModel.getIslast());

                        for (int i = 0; i < newsListModel.getNews().size(); i++) {
                            newsList.add(newsPage.get(i));
                        }
                        // The whole list is refreshed, and setLoaded lets the adapter trigger
                        // onLoadMore again.
                        mNewsAdapter.notifyDataSetChanged();
                        mNewsAdapter.setLoaded();
                        // The offset moves on only after a success, so after a failure a later
                        // scroll asks for the same start again.
                        startLoadingFrom = startLoadingFrom + 10;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still running, so no callback touches views after the activity is
        // destroyed.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    private void setupToolBar() {
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The built-in title is hidden because mToolbarTitle displays the title inside the
            // toolbar.
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_action_back_white);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbarTitle.setText(R.string.news);
    }
}
