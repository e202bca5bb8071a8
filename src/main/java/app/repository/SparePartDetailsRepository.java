/*
 * Fetches a part's details over HTTP with OkHttp and posts the outcome to the callback through a
 * main-looper Handler. Each call builds its own request and client. A transport failure,
 * unparseable JSON, an error flag or missing data ends in onError; otherwise onSuccess receives
 * the data.
 */
package app.repository;

import android.os.Handler;
import android.os.Looper;

import com.galletor.reprime.application.REApplication;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import app.api.model.ApiResponse;
import app.contract.SparePartDetailsCallback;
import app.ui.AppUtils;
import network.HttpClientFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks a scanned part number up on the backend (GET core/spare-parts/{sku}); the answer is an
 * ApiResponse whose data are the part's details. Results arrive on the main thread.
 */
public class SparePartDetailsRepository {

    public void fetchSparePartDetails(String sku, SparePartDetailsCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder()
                .url(AppUtils.getAppConfig().getAppBaseURL() + "core/spare-parts/" + sku)
                .build();
        HttpClientFactory.create(REApplication.getAppContext(), true).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ApiResponse answer;
                try {
                    // Gson returns null for an empty body, and the check below reports that case
                    // with the HTTP status message.
                    answer = new Gson().fromJson(response.body().string(), ApiResponse.class);
                } catch (JsonParseException e) {
                    main.post(() -> callback.onError(response.message()));
                    return;
                }
                main.post(() -> {
                    // A null answer, error equal to TRUE, or null data counts as failure. Error
                    // null or false with data present counts as success.
                    if (answer == null || Boolean.TRUE.equals(answer.getError()) || answer.getData() == null) {
                        callback.onError(answer == null ? response.message() : answer.getErrorMessage());
                    } else {
                        callback.onSuccess(answer.getData());
                    }
                });
            }
        });
    }
}
