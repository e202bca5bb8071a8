/*
 * Fragment screen with a horizontal news list, a vertical events list and three links that open
 * web pages in a browser. onCreateView binds the views, removes any earlier DataManager
 * registration, sets up the events section from the user's feature flag and registers this
 * fragment. The OurWorldListener callbacks then fill or clear the lists and their error texts. A
 * tap on an item puts the chosen model in a static AppUtils field and starts a detail activity.
 * onDestroyView removes the registration again.
 */
package app.ui.ourworld;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.rides.activity.RidesLightWeightWebActivity;
import com.galletor.reprime.ui.home.rides.activity.RidesTourActivity;

import app.adapter.EventsAdapter;
import app.adapter.NewsAdapter;
import data.DataManager;
import app.listener.OurWorldListener;
import app.loading.BaseFragment;
import app.model.EventModel;
import app.model.NewsModel;
import app.ui.AppLog;
import app.ui.AppUtils;
import com.galletor.reprime.application.REApplication;
import app.ui.NoOpTouchListener;
import user.UserData;

import java.util.List;

public class OurWorldFragment extends BaseFragment implements OurWorldListener, NewsAdapter.OnNewsClickListener,
        EventsAdapter.OnEventClickListener, View.OnClickListener {

    private ImageView noEventImage;

    private RecyclerView newsRecycler;
    private RecyclerView eventsRecycler;

    private TextView newsErrorView;
    private TextView eventsErrorView;

    /**
     * These are three fixed links, and onClick tells them apart by view id.
     */
    private TextView webLinkView, ridesLinkView, eventsLinkView;


    /**
     * Called from updateEventsSection whichever way the events flag is set, so news callbacks
     * arrive in both cases.
     */
    private void registerListeners() {
        DataManager.getInstance().registerListener(this);

    }

    private void unregisterListeners() {
        DataManager.getInstance().unregisterListener(this);
    }

    /**
     * This must run before updateEventsSection and before any callback, since both use the fields
     * assigned here. The events recycler gets its layout manager later, and only when events are
     * enabled.
     */
    private void bindViews(View view) {

        webLinkView = (TextView) view.findViewById(R.id.text_re_web);
        ridesLinkView = (TextView) view.findViewById(R.id.text_re_rides);
        eventsLinkView = (TextView) view.findViewById(R.id.text_re_events);
        webLinkView.setOnClickListener(this);
        ridesLinkView.setOnClickListener(this);
        eventsLinkView.setOnClickListener(this);


        noEventImage = (ImageView) view.findViewById(R.id.no_event_image);

        newsRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_news_and_launch);
        newsErrorView = (TextView) view.findViewById(R.id.news_tv_error);
        // News starts in a loading state: the error view serves as a loading label until showNews
        // hides it or showNewsError replaces its text.
        newsErrorView.setVisibility(View.VISIBLE);
        newsErrorView.setText(R.string.text_loading);
        newsRecycler.addOnItemTouchListener(new NoOpTouchListener());
        newsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The cast relies on the animator being a SimpleItemAnimator, which holds for
        // RecyclerView's default DefaultItemAnimator.
        if (newsRecycler.getItemAnimator() != null) {
            ((SimpleItemAnimator) newsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        eventsRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_events);
        eventsErrorView = (TextView) view.findViewById(R.id.events_tv_error);
    }


    /**
     * Events are hidden only when the flag equals "N", ignoring case. A null user or feature block
     * takes the enabled path. A null flag string also takes the enabled path.
     */
    private void updateEventsSection() {
        UserData userData = REApplication.getInstance().getUserData();
        if (userData != null && userData.getDefaultFeatures() != null && "N".equalsIgnoreCase(userData.getDefaultFeatures().getIs_community_events_enabled())) {
            eventsErrorView.setVisibility(View.GONE);
            eventsRecycler.setVisibility(View.GONE);
            noEventImage.setVisibility(View.VISIBLE);
            // The disabled path shows the configured image instead of the events list.
            com.bumptech.glide.b_2.t(getContext())
                    .b()
                    .K0(AppUtils.getAppConfig().getEventFeatureImageURL_disabled())
                    .F0(noEventImage);

        } else {
            noEventImage.setVisibility(View.GONE);
            eventsErrorView.setVisibility(View.VISIBLE);
            eventsErrorView.setText(R.string.text_loading);
            eventsRecycler.setVisibility(View.VISIBLE);
            // The layout manager is set only on this enabled path.
            eventsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            if (eventsRecycler.getItemAnimator() != null) {
                ((SimpleItemAnimator) eventsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            }

        }
        registerListeners();
    }

    private void showEventsList(List<EventModel> eventsList) {
        // A new adapter is built for each list delivered, replacing the previous one rather than
        // updating it in place.
        EventsAdapter eventsAdapter = new EventsAdapter(getActivity(), eventsList, this);
        eventsRecycler.setAdapter(eventsAdapter);
    }

    private void showNewsList(List<NewsModel> newsList) {
        NewsAdapter newsWorldAdapter = new NewsAdapter(getActivity(), newsList, this);
        newsRecycler.setAdapter(newsWorldAdapter);
    }


    @Override
    public void showNewsError(String error) {
        // Callbacks can arrive after the fragment is detached, and getString below needs an
        // attached fragment, so in that case nothing is touched.
        if (isAdded() && getContext() != null) {
            newsErrorView.setVisibility(View.VISIBLE);
            newsRecycler.setAdapter(null);

            // Only a message equal to the localised no-news text is shown as given. Any other
            // error, for example a network message, is replaced by the generic news error text.
            if (error.equals(getString(R.string.text_no_news))) {
                newsErrorView.setText(error);
            } else {
                newsErrorView.setText(R.string.text_news_error);
            }
        }
    }

    @Override
    public void openTourEvent(int position, EventModel eventObject) {
        Intent intent = new Intent(getActivity(), RidesTourActivity.class);
        intent.putExtra("type", "ourWorldEvents");
        intent.putExtra("position", position);
        // The event object travels in the static AppUtils.selectedEvent field, set before
        // startActivity, while only the type and position go into the extras.
        AppUtils.selectedEvent = eventObject;
        startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to that launch.
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.anim_exit);
    }

    @Override
    public void openEventWeb(int position, EventModel eventObject) {
        Intent intent = new Intent(getActivity(), RidesLightWeightWebActivity.class);
        intent.putExtra("type", "ourWorldEvents");
        intent.putExtra("position", position);
        AppUtils.selectedEvent = eventObject;
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.anim_exit);
    }


    @Override
    public void showEventsError(String error) {
        // This method also requires the events list to be visible, so with events disabled an
        // error never replaces the disabled image.
        if (isAdded() && getContext() != null && eventsRecycler.getVisibility() == View.VISIBLE) {
            eventsErrorView.setVisibility(View.VISIBLE);
            eventsRecycler.setAdapter(null);

            if (error.equals(getString(R.string.text_no_events))) {
                eventsErrorView.setText(error);
            } else {
                eventsErrorView.setText(R.string.text_events_error);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each link opens its page through ACTION_VIEW. An id that is not one of the three does
        // nothing.
        if (v.getId() == R.id.text_re_web) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://www.motorbikes.example/"));
            startActivity(browserIntent);
        } else if (v.getId() == R.id.text_re_rides) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://www.motorbikes.example/in/en/rides"));
            startActivity(browserIntent);
        } else if (v.getId() == R.id.text_re_events) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://www.motorbikes.example/in/en/rides/events"));
            startActivity(browserIntent);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ourworld, container, false);
        // Any exception while binding or registering is logged and swallowed, so the inflated
        // layout is still returned, possibly with the events section not set up and no
        // registration made.
        try {
            bindViews(view);
            // Unregistering first removes a registration left by an earlier view of this fragment
            // before updateEventsSection registers again.
            unregisterListeners();
            updateEventsSection();
        } catch (IndexOutOfBoundsException e) {
            AppLog.logException(e);
        } catch (NullPointerException e) {
            AppLog.logException(e);
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // This removes the registration made in onCreateView, so each view creation is paired with
        // one removal.
        unregisterListeners();
        super.onDestroyView();
    }

    @Override
    public void showEvents(List<EventModel> eventsList) {
        if (isAdded() && getContext() != null) {
            // Unlike showEventsError, this method makes no visibility check before filling the
            // list.
            eventsErrorView.setVisibility(View.GONE);
            showEventsList(eventsList);
        }
    }

    @Override
    public void openNewsItem(NewsModel modelInfo) {
        // The news item is passed through the static AppUtils.selectedNews field, set before the
        // activity starts, and the extras carry only the type.
        AppUtils.selectedNews = modelInfo;
        Intent intent = new Intent(getActivity(), RidesLightWeightWebActivity.class);
        intent.putExtra("type", "type_news");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.anim_exit);
    }

    @Override
    public void showNews(List<NewsModel> newsList) {

        if (isAdded() && getContext() != null) {
            newsErrorView.setVisibility(View.GONE);
            showNewsList(newsList);
        }
    }

}
