/*
 * Shows one of four server pages in a WebView under a toolbar whose title names the page. onCreate
 * binds the views, then getExtrasLoadUrl picks the page from the intent's reference extra and
 * records its title. setUpToolbar runs afterwards and reads that title, so this call order
 * matters. The custom web client keeps link navigation inside the view and shows the spinner
 * layout while a page loads.
 */
package com.elrero.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrero.R;
import com.elrero.ui.BaseActivity;
import com.elrero.utils.Constants;
import com.elrero.webservice.ServiceFactory;

public class WebViewActivity extends BaseActivity {

    String strTitle, fromAct;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView toolbarTitle;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contact_us);
        ButterKnife.bind(this);
        getExtrasLoadUrl();
        setUpToolbar();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * The extra is compared against four constants, and the matched constant doubles as the title.
     * An unknown value or a missing extra loads nothing and leaves strTitle null, so the title
     * stays blank.
     */
    void getExtrasLoadUrl() {
        Intent intent = getIntent();
        if (intent.hasExtra(Constants.REFERENCE)) {
            fromAct = intent.getStringExtra(Constants.REFERENCE);
            if (fromAct.equals(Constants.FROM_CONTACT_US)) {
                webView.loadUrl(ServiceFactory.resolve("https://203.0.113.10/backend/web/site/contactus"));
                strTitle = Constants.FROM_CONTACT_US;
            } else if (fromAct.equals(Constants.FROM_HELP)) {
                webView.loadUrl(ServiceFactory.resolve("https://203.0.113.10/backend/web/site/help"));
                strTitle = Constants.FROM_HELP;
            } else if (fromAct.equals(Constants.FROM_INSTRUCTIONS)) {
                webView.loadUrl(ServiceFactory.resolve("https://203.0.113.10/backend/web/site/instruction"));
                strTitle = Constants.FROM_INSTRUCTIONS;
            } else if (fromAct.equals(Constants.FROM_POINT_INFO)) {
                webView.loadUrl(ServiceFactory.resolve("https://203.0.113.10/backend/web/site/pointinfo"));
                strTitle = Constants.FROM_POINT_INFO;
            }
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_action_back_white);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's navigation icon behaves like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitle.setText(strTitle);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The spinner is shown at each page start and hidden again in onPageFinished.
            spinKitView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            spinKitView.setVisibility(View.GONE);
        }
    }
}
