// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Hands out the navigator once the user has accepted the navigation terms (kept in the app's
 * preferences) and the app holds the fine-location permission; else reports the error code.
 */
public final class NavigationApi {
    private static final String PREFS = "navigation_sdk_terms";
    private static final String ACCEPTED = "accepted";
    private static Navigator navigator;
    private static Intent foregroundResumeIntent;

    private NavigationApi() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
        int NOT_AUTHORIZED = 1;
        int TERMS_NOT_ACCEPTED = 2;
        int NETWORK_ERROR = 3;
        int LOCATION_PERMISSION_MISSING = 4;
    }

    public interface NavigatorListener {
        void onNavigatorReady(Navigator navigator);

        void onError(@ErrorCode int errorCode);
    }

    public interface OnTermsResponseListener {
        void onTermsResponse(boolean accepted);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean areTermsAccepted(Application application) {
        return prefs(application).getBoolean(ACCEPTED, false);
    }

    /** Shows the terms with Accept and Decline; the answer is stored and handed to the listener. */
    public static void showTermsAndConditionsDialog(Activity activity, String companyName, String title,
            Object uiParams, OnTermsResponseListener listener, TermsAndConditionsCheckOption checkOption) {
        if (checkOption == TermsAndConditionsCheckOption.SKIPPED && prefs(activity).getBoolean(ACCEPTED, false)) {
            listener.onTermsResponse(true);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(companyName + " uses navigation from the map provider. By continuing you accept its terms of service.")
                .setCancelable(false)
                .setPositiveButton("Accept", (d, w) -> answer(activity, listener, true))
                .setNegativeButton("Decline", (d, w) -> answer(activity, listener, false))
                .show();
    }

    private static void answer(Context context, OnTermsResponseListener listener, boolean accepted) {
        prefs(context).edit().putBoolean(ACCEPTED, accepted).apply();
        listener.onTermsResponse(accepted);
    }

    /** Answers from the main looper with the one navigator of the app, or an error code. */
    public static void getNavigator(Activity activity, NavigatorListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!prefs(activity).getBoolean(ACCEPTED, false)) {
            main.post(() -> listener.onError(ErrorCode.TERMS_NOT_ACCEPTED));
            return;
        }
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            main.post(() -> listener.onError(ErrorCode.LOCATION_PERMISSION_MISSING));
            return;
        }
        if (navigator == null) {
            navigator = new Navigator(activity);
        }
        Navigator ready = navigator;
        main.post(() -> listener.onNavigatorReady(ready));
    }

    public static void initForegroundServiceManagerMessageAndIntent(Application application, Integer notificationId,
            String defaultMessage, Intent resumeIntent) {
        foregroundResumeIntent = resumeIntent;
    }

    public static void clearForegroundServiceManager() {
        foregroundResumeIntent = null;
    }
}
