package settings;

import android.os.Handler;
import android.os.Looper;

import com.galletor.reprime.application.REApplication;
import com.google.gson.Gson;

import java.io.IOException;

import app.ui.AppUtils;
import handlers.AppearanceSettingsHandler;
import network.HttpClientFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import validation.ValidationError;

/**
 * Sends the user's settings to the backend; results reach the screen on the main thread.
 */
public class VehicleSettingsHandler {

    /**
     * POSTs the consent as JSON to appBaseURL + "user/consent" for the signed-in user. A 200 gives
     * showConsentUpdated with the server's message; any other status gives showConsentError with
     * that status, and no response gives showConsentError with a null code.
     */
    public void updateConsent(ValidationError consent, AppearanceSettingsHandler view) {
        Handler main = new Handler(Looper.getMainLooper());
        RequestBody body = RequestBody.create(new Gson().toJson(consent), MediaType.get("application/json; charset=utf-8"));
        Request request = new Request.Builder().url(AppUtils.getAppConfig().getAppBaseURL() + "user/consent").post(body).build();
        HttpClientFactory.create(REApplication.getAppContext(), true).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> view.showConsentError(null, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String message;
                try {
                    message = new JSONObject(response.body().string()).optString("message");
                } catch (JSONException e) {
                    message = response.message();
                }
                String text = message;
                main.post(() -> {
                    if (code == 200) {
                        view.showConsentUpdated(text);
                    } else {
                        view.showConsentError(code, text);
                    }
                });
            }
        });
    }
}
