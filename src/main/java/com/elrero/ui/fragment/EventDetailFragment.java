/*
 * Shows a single event that arrives in the fragment's arguments: its image, name, description and
 * date text, plus a participate button that opens the event's URL. onCreateView inflates and binds
 * the layout only on its first call, then reads the MyEventsModel and reference string and fills
 * the views. Later calls reuse the cached view and only reattach the toolbar. The date text is
 * built by parsing the start and end strings with one English pattern and comparing their day
 * parts. Back navigation from the toolbar goes through MainActivity.popFragments.
 */
package com.elrero.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrero.R;
import com.elrero.Widget.ExpandableTextView;
import com.elrero.model.MyEventsModel;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.activity.MainActivity;
import com.elrero.utils.Constants;
import com.elrero.utils.Log;
import com.elrero.utils.helper.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EventDetailFragment extends BaseFragment implements View.OnClickListener {
    View mainView;
    @Bind(R.id.etv_event_details)
    ExpandableTextView expandableTextView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_my_event)
    ImageView ivEvents;
    @Bind(R.id.tv_event_name)
    TextView tvEventName;
    @Bind(R.id.tv_event_date)
    TextView tvDate;
    @Bind(R.id.btn_participate)
    Button btnParticipate;
    MyEventsModel eventsModel;
    String reference;
    Calendar calendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because mainView is kept, returning to this fragment does not re-inflate the layout,
        // rebind the views or reread the arguments.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_event_detail, container, false);
            ButterKnife.bind(this, mainView);
            populateDataFromBundle(getArguments());
            setDataInUI();
        }
        // This runs on every call, so the activity's support action bar is set to this toolbar
        // again even when the cached view is reused.
        setUpToolbar();
        return mainView;
    }

    /**
     * The arguments must carry both EVENT_OBJ and REFERENCE, because setDataInUI dereferences
     * eventsModel and reference without checking them.
     */
    private void populateDataFromBundle(Bundle bundle) {
        if (bundle != null) {
            eventsModel = (MyEventsModel) bundle.getSerializable(Constants.EVENT_OBJ);
            reference = bundle.getString(Constants.REFERENCE);
        }
    }

    void setDataInUI() {
        btnParticipate.setOnClickListener(this);

        // Any reference other than FROM_MY_EVENTS, including an unrelated string, leaves the
        // button visible.
        if (reference.equals(Constants.FROM_MY_EVENTS)) {
            btnParticipate.setVisibility(View.GONE);
        } else
            btnParticipate.setVisibility(View.VISIBLE);
        // Glide ties the load to this fragment's lifecycle and shows the placeholder until the
        // image arrives. SOURCE caches the original downloaded data on disk.
        Glide.with(this)
                .load(eventsModel.getImage())
                .placeholder(mContext.getResources().getDrawable(R.drawable.ic_event_placeholder))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivEvents);

        // Only the parser is pinned to English, so English day and month names parse on any
        // device. The two output formatters use the device's default locale.
        SimpleDateFormat actualdateFormatter = new SimpleDateFormat("EEEE, d MMM yyyy hh:mm aaa", Locale.ENGLISH);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE, d MMM yyyy");
        SimpleDateFormat timeFormatter = new SimpleDateFormat("hh:mm aaa");
        try {
            // parseObject throws ParseException when either string does not match the pattern,
            // which sends control to the catch block.
            String startDate = dateFormatter.format(actualdateFormatter.parseObject(eventsModel.getStartDate()));
            String endDate = dateFormatter.format(actualdateFormatter.parseObject(eventsModel.getEndDate()));

            // A single-day event shows its date once, followed by the time range
            if (startDate.equalsIgnoreCase(endDate)) {
                // The comparison uses the formatted day strings, so two times on the same day
                // match. The result is the day on one line and "start time - end time" on the
                // next.
                Log.e("start date ", "start date " + startDate + "\n" + timeFormatter.format(actualdateFormatter.parseObject(eventsModel.getStartDate()))
                        + " - " + timeFormatter.format(actualdateFormatter.parseObject(eventsModel.getEndDate())));
                tvDate.setText(startDate + "\n" + timeFormatter.format(actualdateFormatter.parseObject(eventsModel.getStartDate()))
                        + " - " + timeFormatter.format(actualdateFormatter.parseObject(eventsModel.getEndDate())));
            } else
                tvDate.setText(eventsModel.getStartDate() + "\n" + eventsModel.getEndDate());

        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, the output is the same as in the multi-day case.
            tvDate.setText(eventsModel.getStartDate() + "\n" + eventsModel.getEndDate());
        }
        tvEventName.setText(eventsModel.getName());
        expandableTextView.setText(eventsModel.getDescription());
    }


    /**
     * mContext must be an AppCompatActivity for the toolbar setup and a MainActivity for the
     * navigation click; otherwise the casts throw.
     */
    private void setUpToolbar() {
        ((AppCompatActivity) mContext).setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ActionBar ab = ((AppCompatActivity) mContext).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_action_back_white);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).popFragments();
            }
        });

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_participate:
                try {
                    // A null or malformed URL, or having no app that can handle it, raises an
                    // exception here. The catch turns any such exception into a snackbar instead
                    // of a crash.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(eventsModel.getUrl()));
                    startActivity(viewIntent);
                } catch (Exception e) {
                    UIHelper.showSnackNormally(mContext, btnParticipate, "Something went wrong. Please try later.");
                }

                break;
        }
    }


}
