package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;
import com.google.gson.Gson;
import com.rena.galletor.reprime.R;
import app.trip2.TripRepository;
import bct.BctHolder;
import com.galletor.reprime.application.REApplication;
import config.AppConfig;
import country.CountryItem;
import config.FeatureConfig;
import flags.FeatureFlags;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import measurement.Distance;
import org.json.JSONObject;
import preferences.PreferenceHelper;

/**
 * App-wide helpers: the remote configuration, the signed-in user's authorization header, analytics
 * events, connectivity and location checks, images, dialogs and display formats.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";
    private static Context appContext;
    private static AppConfig appConfig;

    /** Called once from Application.onCreate; later calls read through this context. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    // region Remote configuration

    /** The remote config, read on first use from res/xml/remote_config_defaults.xml. */
    public static synchronized AppConfig getAppConfig() {
        if (appConfig == null) {
            Gson gson = new Gson();
            appConfig = gson.fromJson(
                    gson.toJsonTree(DefaultsXmlParser.getDefaultsFromXml(appContext, R.xml.remote_config_defaults)),
                    AppConfig.class);
        }
        return appConfig;
    }

    /** The "featureConfig" JSON of the remote config, or null when it is not set. */
    public static FeatureConfig getFeatureConfig() {
        return new Gson().fromJson(getAppConfig().getFeatureConfig(), FeatureConfig.class);
    }

    /** Comma-separated country codes where two-wheeler routing is offered; "" when none. */
    public static String getTwoWheelerCountries() {
        String countries = getAppConfig().getTwoWheelerCountries();
        return countries == null ? "" : countries;
    }

    /** The "is_sprint_enabled" switch of the default feature set ("Y" is on). */
    public static boolean isSprintEnabled() {
        FeatureConfig config = getFeatureConfig();
        return config != null && config.getDefaultFeatures() != null
                && "Y".equalsIgnoreCase(config.getDefaultFeatures().getIs_sprint_enabled());
    }

    // endregion

    // region User and preferences

    /** "Bearer " and the stored session token ("jwttoken" in the secure preferences), or "" without one. */
    public static String getAuthorizationHeader() {
        try {
            MasterKey masterKey = new MasterKey.Builder(appContext, "_androidx_security_master_key_")
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            SharedPreferences securePrefs = EncryptedSharedPreferences.create(appContext,
                    "re_secret_shared_prefs", masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            String token = securePrefs.getString("jwttoken", null);
            return token == null || token.isEmpty() ? "" : "Bearer " + token;
        } catch (Exception e) {
            AppLog.logException(e);
            return "";
        }
    }

    /** The signed-in user's id from the stored "user_data", or "" when nobody is signed in. */
    public static String getUserId() {
        try {
            String userData = FeatureFlags.getInstance(appContext).getString(appContext, "user_data");
            JSONObject user = userData.isEmpty() ? null
                    : new JSONObject(userData).getJSONObject("data").getJSONObject("user");
            return user == null ? "" : user.optString("userId");
        } catch (Exception e) {
            AppLog.logException(e);
            return "";
        }
    }

    /** True when a user is signed in (the stored "user_data" holds a user id). */
    public static boolean isUserLoggedIn() {
        return !getUserId().isEmpty();
    }

    /** My devices lists the signed-in user's devices, so it is offered only to a signed-in user. */
    public static boolean isManageDeviceAvailable() {
        return isUserLoggedIn();
    }

    /** The id of the trip last saved ("savedTripId"), or "NA" when there is none. */
    public static String getSavedTripId() {
        return getPreferenceString("savedTripId", "NA");
    }

    /** A value of the app's preference store, or the default when it is unset or unreadable. */
    public static String getPreferenceString(String key, String defaultValue) {
        try {
            return FeatureFlags.getInstance(appContext).getString(appContext, key, defaultValue);
        } catch (Exception e) {
            AppLog.logException(e);
            return defaultValue;
        }
    }

    /** Gives REApplication the signed-in user's cloud trip repository (its user profile data). */
    public static void requestUserProfile() {
        REApplication.getInstance().setUserProfileData(TripRepository.Factory.create(BctHolder.INSTANCE.getBctClient()));
    }

    /** The names of the countries REApplication holds (none before they are set), sorted when asked. */
    public static List<String> getCountryNames(boolean sorted, Context context) {
        List<String> names = new ArrayList<>();
        List<CountryItem> countries = REApplication.getInstance().getCountries();
        if (countries != null) {
            for (CountryItem country : countries) {
                names.add(country.getName());
            }
        }
        if (sorted) {
            Collections.sort(names);
        }
        return names;
    }

    // endregion

    // region Analytics

    public static void logEvent(String name, Bundle params) {
        FirebaseAnalytics.getInstance(appContext).logEvent(name, params);
    }

    /** Adds the name of the last connected device ("deviceName") to an event of an active connection. */
    public static void addConnectedDeviceDetails(Bundle params) {
        String name = "NA";
        try {
            String device = FeatureFlags.getInstance(appContext).getString(appContext, "lastConnected");
            if (!device.isEmpty()) {
                name = new JSONObject(device).optString("name", "NA");
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        params.putString("deviceName", name);
    }

    // endregion

    // region Device state

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null
                : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isDarkModeEnabled() {
        return "DARK".equals(PreferenceHelper.getInstance(appContext).getBackground());
    }

    /** The phone maker in lower case, e.g. "vivo". */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    /** The phone's make, model and Android version, as saved with a connected cluster's record. */
    public static Map<String, String> getDeviceDetails() {
        Map<String, String> details = new LinkedHashMap<>();
        details.put("manufacturer", Build.MANUFACTURER);
        details.put("model", Build.MODEL);
        details.put("osVersion", Build.VERSION.RELEASE);
        return details;
    }

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    // endregion

    // region Files and images

    /** The text of an asset file, or null when it cannot be read. */
    public static String readAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            AppLog.logException(e);
            return null;
        }
    }

    /** Downloads the image on a worker thread and shows it; a missing url or a failed download leaves the view as it is. */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (url == null || url.isEmpty() || imageView == null) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                AppLog.logError(TAG, "image not loaded: " + url, e);
            }
        }).start();
    }

    /** Stores the bitmap in the media store and returns its content uri. */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try (java.io.OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
        return uri;
    }

    /** The file path behind a media-store uri, or the uri's own path when it has none. */
    public static String getPathFromUri(Uri uri, Activity activity) {
        try (Cursor cursor = activity.getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return uri.getPath();
    }

    /** Copies the image at the uri, scaled to at most 1024 px, into the app's cache and returns that file's path. */
    public static String saveBitmap(Uri uri, Activity activity) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            float scale = Math.min(1f, 1024f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Bitmap reduced = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            File file = new File(activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                reduced.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            AppLog.logException(e);
            return null;
        }
    }

    public static void makeCall(Context context, String phoneNumber) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    // endregion

    // region Dialogs

    /** The two buttons of the app's dialogs. */
    public interface DialogCallback {
        void onOkCLick();

        default void onCancelClick() {
        }
    }

    public static void showAlertDialog(Context context, String message) {
        showAlertDialog(context, message, null);
    }

    /** A message with OK and Cancel; the callback, when given, hears which one was pressed. */
    public static void showAlertDialog(Context context, String message, DialogCallback callback) {
        showConfirmDialog(context, true, message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), callback);
    }

    /** A message with the given button texts; an empty cancel text shows no cancel button. */
    public static void showConfirmDialog(Context context, boolean cancelable, String message, String okText,
            String cancelText, DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (dialog, which) -> {
                    if (callback != null) {
                        callback.onOkCLick();
                    }
                });
        if (cancelText != null && !cancelText.isEmpty()) {
            builder.setNegativeButton(cancelText, (dialog, which) -> {
                if (callback != null) {
                    callback.onCancelClick();
                }
            });
        }
        builder.show();
    }

    /** A titled question; onConfirm runs when the user confirms. */
    public static void showConfirmDialog(Activity activity, String title, String message, Runnable onConfirm) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showInfoDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** A message whose OK button runs the given action. */
    public static void showMessageThen(Activity activity, String message, Runnable then) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> then.run())
                .show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // endregion

    // region Formats

    /** True when distances are shown in miles (the speed and distance setting). */
    public static boolean getDistanceUnit() {
        return "MILES".equals(PreferenceHelper.getInstance(appContext).getSpeedDistance());
    }

    public static boolean isMetric() {
        return !getDistanceUnit();
    }

    /** A distance in metres in the chosen unit, e.g. "1.2 km" or "0.7 mi"; metres below 1 km. */
    public static String formatDistance(double meters) {
        if (getDistanceUnit()) {
            return String.format(Locale.getDefault(), "%.1f mi", meters / 1609.344);
        }
        return meters < 1000 ? Math.round(meters) + " m"
                : String.format(Locale.getDefault(), "%.1f km", meters / 1000);
    }

    /** A Distance shown like formatDistance(meters). */
    public static String formatDistance(Distance distance) {
        return formatDistance(distance.getMeters());
    }

    /** A place as shown in a ride's route: its first part ("Manali" of "Manali, Himachal Pradesh"); "" for none. */
    public static String formatPlace(String place) {
        return place == null ? "" : place.split(",")[0].trim();
    }

    /** A temperature in °C shown in the chosen unit ("22°C" or "72°F"); "" for none. */
    public static String formatTemperature(Integer celsius) {
        if (celsius == null) {
            return "";
        }
        if ("FARENHEIT".equals(PreferenceHelper.getInstance(appContext).getTemperature())) {
            return Math.round(celsius * 9 / 5f + 32) + "°F";
        }
        return celsius + "°C";
    }

    /** A number or text read as a whole number (rounded); 0 when it is none. */
    public static int safeInt(Object value) {
        if (value instanceof Number) {
            return Math.round(((Number) value).floatValue());
        }
        try {
            return value == null ? 0 : Math.round(Float.parseFloat(value.toString().trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A weather temperature (°C, number or text) as shown to the user. */
    public static String weatherText(Object celsius) {
        if (celsius == null || celsius.toString().trim().isEmpty()) {
            return "";
        }
        return formatTemperature(safeInt(celsius));
    }

    public static String formatValue(Integer value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** An ISO date ("2024-05-01" or with time) as "01 May 2024"; the text itself when it is no such date. */
    public static String formatDate(Context context, String isoDate) {
        if (isoDate == null || isoDate.length() < 10) {
            return isoDate;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(isoDate.substring(0, 10));
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return isoDate;
        }
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    public static String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    /** True when a POI type can be shown (it has at least two characters). */
    public static boolean checkPoiTypeSize(String poiType) {
        return poiType != null && poiType.length() > 1;
    }

    /** The app's translation of a POI type such as "Gas_station" (string resource gas_station), else the type with spaces. */
    public static String getLocalizedPoiType(String poiType, Context context) {
        int id = context.getResources().getIdentifier(poiType.toLowerCase(Locale.ROOT), "string",
                context.getPackageName());
        return id != 0 ? context.getString(id) : poiType.replace('_', ' ');
    }

    /** A POI name as shown in lists: a translated name when the app has one, else the name itself. */
    public static String formatPoiName(String name, Context context) {
        return name == null ? "" : getLocalizedPoiType(name, context);
    }

    // endregion

    /** Told how sharing a planned route goes (RouteFragment.shareRoute). */
    public interface Listener {
        void onLoadStart();

        void onLoadingDone();

        void onErrorMessage(String error);

        void launchIntent(Intent intent, int requestCode);
    }

    /**
     * Shares a planned route as a "TBT_Route" link (the shape BaseNavigationFragment.handleSharedRoute
     * reads back): the stops, the first being the source placeholder, go as JSON into the link, which
     * a share chooser that the listener launches sends.
     */
    public void shareRidePath(preferences.ConfigurationPrefManager settings, Context context,
            java.util.List<com.galletor.reprime.models.request.web.rides.RideWaypoint> waypoints,
            boolean fromNavigation, Listener listener) {
        listener.onLoadStart();
        try {
            org.json.JSONArray stops = new org.json.JSONArray();
            for (com.galletor.reprime.models.request.web.rides.RideWaypoint waypoint : waypoints) {
                stops.put(new org.json.JSONObject().put("latitude", waypoint.getLatitude())
                        .put("longitude", waypoint.getLongitude()).put("name", waypoint.getName()));
            }
            // a Branch link like RouteShareHelper's, its data the route
            io.branch.referral.util.ContentMetadata route = new io.branch.referral.util.ContentMetadata()
                    .addCustomMetadata("shareType", "TBT_Route").addCustomMetadata("waypoints", stops.toString());
            new io.branch.indexing.BranchUniversalObject().setCanonicalIdentifier("RE_Sharing").setContentMetadata(route)
                    .generateShortUrl(context, new io.branch.referral.util.LinkProperties(), (url, error) -> {
                        listener.onLoadingDone();
                        if (error != null) {
                            listener.onErrorMessage(error.toString());
                            return;
                        }
                        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
                        listener.launchIntent(Intent.createChooser(send, "Share route via"), 311);
                    });
        } catch (org.json.JSONException e) {
            listener.onLoadingDone();
            listener.onErrorMessage(e.getMessage());
        }
    }
}
