package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.preference.PreferenceException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.moredata.MoreData;
import app.ui.AppUtils;
import listener.MoreListener;
import network.HttpClientFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import ridedata.DealerRide;
import ridedata.PopularRide;
import tasks.ResponseListener;
import views.LoadingView;

/**
 * The app's local data: values kept as strings by key (the settings, the remote config and its
 * version). A missing value reads as "". Also loads the More screen's cards and the rides lists from the backend.
 */
public class DataManager {
    private static final String PREFS_NAME = "data_manager";
    private static DataManager instance;
    /** Dealer rides come in pages of this size; a shorter page is the last. */
    private static final int RIDES_PAGE_SIZE = 25;
    private final List<LoadingView> ridesListeners = new ArrayList<>();
    private final List<Call> rideCalls = new ArrayList<>();
    private int nextRidesPage = 0;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Written at once; a write the storage refuses throws.
     */
    public void putString(String key, String value) throws PreferenceException {
        if (!prefs(REApplication.getAppContext()).edit().putString(key, value).commit()) {
            throw new PreferenceException("Could not store " + key);
        }
    }

    /**
     * Keeps the config as JSON under "remote_data" and its version under "remote_version".
     */
    public void saveRemoteConfig(String version, Object config) throws PreferenceException {
        putString("remote_data", new Gson().toJson(config));
        putString("remote_version", version);
    }

    /**
     * No push messaging service runs in this app, so there is no token to fetch: the request
     * fails at once.
     */
    public void requestToken(DataCallback callback) {
        callback.onError("No push token source");
    }

    /**
     * Loads the More screen's cards (rows of cards) from appBaseURL + "more/cards"; the listener
     * is called on the main thread with the rows, or with the error text.
     */
    public void fetchMoreData(MoreListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(AppUtils.getAppConfig().getAppBaseURL() + "more/cards").build();
        HttpClientFactory.create(REApplication.getAppContext(), true).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onLoadFailed(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    main.post(() -> listener.onLoadFailed(response.code() + " " + body));
                    return;
                }
                ArrayList<ArrayList<MoreData>> cards;
                try {
                    cards = new Gson().fromJson(body, new TypeToken<ArrayList<ArrayList<MoreData>>>() { }.getType());
                } catch (JsonParseException e) {
                    main.post(() -> listener.onLoadFailed(e.getMessage()));
                    return;
                }
                main.post(() -> listener.onMoreDataLoaded(cards));
            }
        });
    }

    /** Adds a rides section and asks it to load its rides once the current work on the main thread is done. */
    public void registerListener(LoadingView listener) {
        ridesListeners.add(listener);
        new Handler(Looper.getMainLooper()).post(listener::loadPopularRides);
    }

    /** Drops a rides section, so a closed screen is neither kept nor called. */
    public void unregisterListener(LoadingView listener) {
        ridesListeners.remove(listener);
    }

    /** Tells every registered rides section that requests are suspended (onRidesPaused). */
    public void suspendRequests() {
        for (LoadingView listener : new ArrayList<>(ridesListeners)) {
            listener.onRidesPaused();
        }
    }

    /** Cancels the rides requests in flight; the dealer rides start again from the first page. */
    public synchronized void cancelRequests() {
        for (Call call : rideCalls) {
            call.cancel();
        }
        rideCalls.clear();
        nextRidesPage = 0;
    }

    /** The next page of all dealer rides; each call moves on one page. */
    public synchronized void requestAllRides(ResponseListener<List> listener) {
        requestRides("dealer-rides?page=" + nextRidesPage++ + "&size=" + RIDES_PAGE_SIZE, listener);
    }

    /** The dealer rides near the location, nearest first, in one batch. */
    public void requestNearbyRides(ResponseListener<List> listener, double latitude, double longitude) {
        requestRides("dealer-rides?latitude=" + latitude + "&longitude=" + longitude, listener);
    }

    /**
     * Loads appBaseURL + "rides/" + name: popular rides as PopularRide, dealer rides as DealerRide.
     * The listener is called on the main thread; a cancelled request calls nothing.
     */
    public void requestRides(String name, ResponseListener<List> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Type type = name.startsWith("popular-rides")
                ? new TypeToken<List<PopularRide>>() { }.getType()
                : new TypeToken<List<DealerRide>>() { }.getType();
        Request request = new Request.Builder().url(AppUtils.getAppConfig().getAppBaseURL() + "rides/" + name).build();
        Call call = HttpClientFactory.create(REApplication.getAppContext(), true).newCall(request);
        synchronized (this) {
            rideCalls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                forget(call);
                if (!call.isCanceled()) {
                    main.post(() -> listener.onPopularRidesError(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                forget(call);
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    main.post(() -> listener.onPopularRidesError(response.code() + " " + body));
                    return;
                }
                List rides;
                try {
                    rides = new Gson().fromJson(body, type);
                } catch (JsonParseException e) {
                    main.post(() -> listener.onPopularRidesError(e.getMessage()));
                    return;
                }
                main.post(() -> listener.onPopularRidesLoaded(rides));
            }
        });
    }

    private synchronized void forget(Call call) {
        rideCalls.remove(call);
    }

    /** Reads the OTAP document from Firestore and hands over its map (a HashMap) and state. */
    public void loadOtapMap(callback.OtapCallback callback) {
        REApplication.firestore.collection("OTAP").document("otapMap").get()
                .addOnSuccessListener(snapshot -> {
                    if (snapshot.exists()) {
                        callback.onOTAPFirestoreSuccess(new state.SharedState(), new java.util.HashMap<>(snapshot.getData()));
                    } else {
                        callback.onOTAPFirestoreSuccess(null, null);
                    }
                })
                .addOnFailureListener(e -> callback.onOTAPFirestoreFailure(e.getMessage()));
    }
}
