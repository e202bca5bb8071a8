package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.preference.PreferenceException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import app.moredata.MoreData;
import app.ui.AppUtils;
import listener.MoreListener;
import network.HttpClientFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's local data: values kept as strings by key (the settings, the remote config and its
 * version). A missing value reads as "". Also loads the More screen's cards from the backend.
 */
public class DataManager {
    private static final String PREFS_NAME = "data_manager";
    private static DataManager instance;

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
                ArrayList<ArrayList<MoreData>> cards = new Gson().fromJson(body, new TypeToken<ArrayList<ArrayList<MoreData>>>() { }.getType());
                main.post(() -> listener.onMoreDataLoaded(cards));
            }
        });
    }
}
