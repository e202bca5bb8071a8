/*
 * Holds process-wide state for the app as its Android Application object. onCreate wires up
 * Firebase services, the Marketing Cloud push SDK, an in-memory bitmap cache, a connectivity
 * receiver and a chained crash handler, then stores itself so getInstance hands that same object
 * to screens and services. Most members are plain getters and setters over fields that screens
 * share through that one instance, and several pair a getter with a setter of a different name. A
 * few getters lazily load persisted data (remote config and settings from DataManager, user and
 * country data from FeatureFlags, the JWT from encrypted shared preferences) and keep some results
 * in fields. Process start and stop reach it through ProcessLifecycleOwner and are passed on as a
 * static flag and a local broadcast.
 */
package com.galletor.reprime.application;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.breadcrumb.BreadcrumbTrailManager;
import app.cache.CacheManager;
import app.model.ApiResponse;
import app.perf.PerformanceMonitor;
import app.remote.BroadcastSender;
import app.trip2.TripRepository;
import app.ui.AppLog;
import app.ui.AppUtils;
import app.ui.LocationTracker;
import app.youtube.YouTubeClient;

import device.ManagedDevice;

import booking.BookingRepository;
import booking.BookingStore;

import tripper.AppEventListener;
import callbacks.BaseActivityListener;
import listeners.LoadingCallback;
import callbacks.NoOpCallback;
import callbacks.PoiCategory;
import callbacks.RemoteHandler;
import tripper.TripperCallback;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.rena.galletor.reprime.R;
import com.galletor.reprime.base.REBaseActivity;
import com.galletor.reprime.models.response.common.CommonModels;
import com.galletor.reprime.models.response.common.RideResponseStore;
import com.galletor.reprime.models.response.firebase.DealerInfo;
import com.galletor.reprime.models.response.web.profile.WebProfile;
import com.galletor.reprime.notification.listener.PhoneStateListener;
import com.galletor.reprime.preference.PreferenceException;
import com.galletor.reprime.ui.userdatavalidation.popup.models.PopupField;
import com.galletor.reprime.ui.userdatavalidation.popup.models.PopupOption;
import com.galletor.reprime.ui.userdatavalidation.popup.models.SettingData;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;
import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;

import config.FeatureSet;
import config.AppConfig;

import consent.ConsentManager;

import country.CountryItem;

import velretro.CrashExitHandler;
import velretro.UploadTask;

import data.DataCallback;
import data.DataManager;

import dealer.Dealer;

import app.device.DeviceEvent;

import flags.FeatureFlags;

import issue.IssueItem;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

import listeners.PairListener;
import listeners.ValueListener;

import menu.DealerEntry;
import menu.MenuItem;

import navigation.MediaCommandListener;
import app.viewmodel.NavigationViewModel;

import nearby.search.GooglePoiSearchResult;

import network.NetworkChangeReceiver;

import recent.RecentItem;

import services.ServiceInitializer;

import session.SessionManager;

import rx.RxStateListener;

import user.UserData;

import vehicle.VehicleStore;

import wifi.WifiConnector;

import work.WorkManagerHelper;

public class REApplication extends BaseApplication implements LifecycleObserver {
    public static boolean globalFlag;
    /**
     * Set to the framework-created object as the first step after super.onCreate, so getInstance
     * returns it from then on.
     */
    private static REApplication instance;
    private static Context appContext;
    /**
     * Static so getImageCache can serve it without an instance; sized in kilobytes by the sizeOf
     * override in onCreate and emptied by onTrimMemory.
     */
    private static LruCache<String, Bitmap> imageCache;
    private static FirebaseDatabase database;
    public static FirebaseFirestore firestore;
    public static FirebaseAnalytics analytics;
    public static Gson gson;
    public static String pushToken;
    public static PerformanceMonitor performanceMonitor;
    private CacheManager cacheManager;
    private RxStateListener chatHelper;
    public FirebaseAuth firebaseAuth;
    private SessionManager sessionManager;
    private BookingStore bookingStore;
    private BookingRepository bookingRepository;
    public String appVersion;
    private YouTubeClient offerStore;
    public String lastSearchKey;
    private VehicleStore vehicleStore;
    public String fcmToken;
    private ApiResponse serviceStore;
    private List<CountryItem> countryList;
    private WifiConnector locationHelper;
    private List<DealerEntry> dealerList;
    private BroadcastSender networkMonitor;
    private List<Object> cachedItems;
    private List<DealerInfo> firebaseItems;
    private List<MenuItem> menuItems;
    private ArrayList<IssueItem> searchResults;
    private boolean darkMode;
    private int selectedIndex;
    private String selectedCity;
    private BaseActivityListener mapHelper;
    private WebProfile webProfile;
    private ValueListener bikeState;
    private LocationTracker bookingWorker;
    private PairListener bikeStateListener;
    private boolean locationGranted;
    private List<Dealer> dealers;
    private NavigationViewModel consentManager;
    private ConsentManager consent;
    private NetworkChangeReceiver networkReceiver;
    private Network activeNetwork;
    private boolean flagB1;
    private String userCity;
    private boolean dealerMode;
    private boolean notifyEnabled;
    private UploadTask crashHandler;
    private WorkManagerHelper workManagerHelper;
    private BreadcrumbTrailManager connectivityHelper;
    private List<DeviceEvent> modelList;
    private LoadingCallback trackingInfo;
    private TripRepository userProfileData;
    private RemoteHandler remoteHandler;
    private CommonModels commonModels;
    public boolean debugMode;
    /** Whether the link service also runs its periodic heartbeat; off unless set. */
    public boolean heartbeatEnabled;
    private AppConfig remoteData;
    public int versionCode;
    public FeatureSet countryCode;
    private TripperCallback bannerInfo;
    public FeatureSet defaultFeatures;
    public PopupOption selectedDealer;
    public PopupOption selectedVehicle;
    private MediaCommandListener pushManager;
    private PhoneStateListener phoneListener;
    /**
     * Starts as "guest", the same value onCreate gives Crashlytics as the user id.
     */
    public String userId = "guest";
    public String pendingText = new String();
    private Map<String, String> searchMap = new HashMap<>();
    private ArrayList<Map<String, String>> recentMaps = new ArrayList<Map<String, String>>();
    private Map<String, ArrayList<IssueItem>> searchCache = new LinkedHashMap<>();
    private long lastUpdate = 0;
    private String cityName = "";
    private boolean syncing = false;
    private boolean regionSetFlag = false;
    private boolean flagY1 = false;
    private boolean refreshing = false;
    private boolean citySet = false;
    public String jwtToken = null;
    public boolean darkModeOn = false;
    public boolean isActive = false;
    /**
     * Defaults to "IN"; loadFeatureFlags and disableRegion both replace it with "NA".
     */
    public String countryIso = "IN";
    public boolean enabledFlag = true;
    public boolean enabledFlag1 = false;
    public boolean chkTermsCondition = false;
    private boolean mapReady = false;
    private boolean waitingPayment = false;
    public boolean blocked = false;
    public boolean defaultOn = true;
    private String tempSearch = "";
    private Bitmap tempBitmap = null;
    private ConcurrentHashMap<String, Trace> traceMap = new ConcurrentHashMap<>();
    private List<ManagedDevice> myDevices = null;
    /**
     * selectedRow starts at -1 so no row counts as selected until setSelectedIndex runs; minCount
     * and maxCount both start at 200.
     */
    private int selectedRow = -1, minCount = 200, maxCount = 200;
    private RideMode rideMode = RideMode.NONE;
    private boolean openFlag = false;
    private boolean hasAuth = false;
    private ManagedDevice bikeStatus = null;
    /**
     * A boxed Boolean, so setDebugFlag can store null; getTripperDashAuthSuccess treats null the
     * same as false.
     */
    private Boolean debugFlag = Boolean.FALSE;
    public boolean ready = false;
    public boolean offline = false;
    public String pendingKey = "";
    public boolean dealerReady = false;
    private PoiCategory paymentInfo = null;
    private List<AppEventListener> rideModes = new ArrayList<AppEventListener>();
    public ArrayList<RecentItem> recentItems = new ArrayList<>();
    private boolean searchOpen = false;
    private boolean tracking = false;
    private boolean dealerModeOn = false;
    private boolean pendingUpdate = false;
    private boolean paused = false;
    private boolean flagZ1 = false;
    private float scale = 0.0F;
    private boolean regionSet = false;
    private GooglePoiSearchResult deepLinkHandler = null;
    private String connectedSsid = "";

    /**
     * Returns the object onCreate stored; if called while instance is still null, it constructs a
     * new REApplication itself rather than the one the framework creates.
     */
    public static REApplication getInstance() {
        if (instance == null) {
            instance = new REApplication();
        }
        return instance;
    }

    public static LruCache<String, Bitmap> getImageCache() {
        return imageCache;
    }

    /**
     * Completion callback passed to SFMCSdk.configure; it reads the status but acts on none of its
     * values.
     */
    private static Unit onSdkInitialized(InitializationStatus status) {
        status.getStatus();
        return null;
    }

    /**
     * Turns on push delivery through the push module's message manager once the SDK hands that
     * module over.
     */
    private static void enablePush(PushModuleInterface pushModuleInterface) {
        pushModuleInterface.getPushMessageManager().enablePush();
    }

    /**
     * Runs when the SDK instance is available and asks it for the push module, which enablePush
     * then switches on.
     */
    private static void onSdkReady(SFMCSdk sdk) {
        sdk.mp(pushModuleInterface -> enablePush(pushModuleInterface));
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Builds the push module config from string resources and starts the SDK; it reads
     * getAppContext, so onCreate calls it only after appContext has been assigned.
     */
    private void configureMarketingCloud() {
        // Create MarketingCloudConfig
        MarketingCloudConfig.Builder configBuilder = MarketingCloudConfig.Companion.builder();
        // The application id, access token, sender id, MID and server URL all come from string
        // resources, so each build flavour can supply its own values.
        configBuilder.setApplicationId(getResources().getString(R.string.MC_APP_ID));

        configBuilder.setAccessToken(getResources().getString(R.string.MC_ACCESS_TOKEN));

        configBuilder.setSenderId(getResources().getString(R.string.MC_SENDER_ID));
        configBuilder.setMid(getResources().getString(R.string.MC_MID));

        configBuilder.setAnalyticsEnabled(true);

        // The SDK holds back device registration until a contact key is set, so no registration
        // goes out for a user who has not yet been identified.
        configBuilder.setDelayRegistrationUntilContactKeyIsSet(true);

        configBuilder.setMarketingCloudServerUrl(getResources().getString(R.string.MC_SERVER_URL));


        // Sets the small icon drawable used for notifications the SDK posts.
        configBuilder.setNotificationCustomizationOptions(
                NotificationCustomizationOptions.create(R.drawable.ic_logo)
        );

        SFMCSdkModuleConfig.Builder moduleConfigBuilder = new SFMCSdkModuleConfig.Builder();
        // Builds the push config here, against the application context, and nests it inside the
        // SDK module config.
        moduleConfigBuilder.setPushModuleConfig(configBuilder.build(getAppContext()));


        SFMCSdkModuleConfig moduleConfig = moduleConfigBuilder.build();

        // Configuration completes asynchronously; onSdkInitialized receives the status when it
        // does.
        SFMCSdk.configure(getAppContext(), moduleConfig, status ->
                        REApplication.onSdkInitialized(status));

        // Turn on push
        SFMCSdk.Companion.requestSdk(sdk -> onSdkReady(sdk));
    }

    public GooglePoiSearchResult getDeepLinkHandler() {
        return deepLinkHandler;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setDealerReady(boolean dealerReady) {
        this.dealerReady = dealerReady;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setTempSearch(String s) {
        tempSearch = s;
    }

    public String getUserCity() {
        return userCity;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setTempBitmap(Bitmap bitmap) {
        this.tempBitmap = bitmap;
    }

    public Boolean isBoolB1() {
        return flagB1;
    }

    public boolean isMapReady() {
        return mapReady;
    }

    public void setCitySet(boolean z) {
        this.citySet = z;
    }

    public String getTempSearch() {
        return tempSearch;
    }

    public boolean isCitySet() {
        return citySet;
    }

    public void setRegionSet(boolean z) {
        this.regionSetFlag = z;
    }

    public Bitmap getTempBitmap() {
        return tempBitmap;
    }

    /**
     * Reads regionSet, which setSearchOpen writes; setRegionSet writes the separate regionSetFlag
     * field instead.
     */
    public boolean isRegionSet() {
        return regionSet;
    }

    public void setSearchOpen(boolean b) {
        this.regionSet = b;
    }

    public ArrayList<Map<String, String>> getRecentMaps() {
        return recentMaps;
    }

    public boolean isLocationGranted() {
        return locationGranted;
    }

    public void setLocationGranted(boolean b) {
        this.locationGranted = b;
    }

    public Map<String, String> getSearchMap() {
        return searchMap;
    }

    /**
     * Reads dealerModeOn, which setSaving writes.
     */
    public boolean isDealerMode() {
        return dealerModeOn;
    }

    public void setChatHelper(RxStateListener chatHelper) {
        this.chatHelper = chatHelper;
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void setPushConfig(MediaCommandListener pusManager) {
        this.pushManager = pusManager;
    }

    public BroadcastSender getNetworkMonitor() {
        // Creates the monitor on first use if onCreate has not already done so; both paths pass it
        // getAppContext.
        if (networkMonitor == null) {
            networkMonitor = new BroadcastSender(getAppContext());
        }
        return networkMonitor;
    }

    /**
     * Reads darkModeOn, which setPaused writes; isDarkThemeOn reads the separate darkMode field
     * set by setDarkMode.
     */
    public boolean isDarkMode() {
        return darkModeOn;
    }

    public void setMyDevices(List<ManagedDevice> n) {
        this.myDevices = n;
    }

    public RxStateListener getChatHelper() {
        return chatHelper;
    }

    /**
     * Reads openFlag, which setOpenFlag writes.
     */
    public boolean isNotifyEnabled() {
        return openFlag;
    }

    public void setSaving(boolean b) {
        this.dealerModeOn = b;
    }

    public MediaCommandListener getPushConfig() {
        return pushManager;
    }

    public boolean isTracking() {
        return tracking;
    }

    public void setSearchFlag(boolean searchFlag) {
        this.searchOpen = searchFlag;
    }

    public List<ManagedDevice> getMyDevices() {
        return myDevices;
    }

    public boolean isReady() {
        return ready;
    }

    public void setPaused(boolean b) {
        this.darkModeOn = b;
    }

    public Network getActiveNetwork() {
        return activeNetwork;
    }

    /**
     * The cluster's Wi-Fi network is held from its connection until a connection error clears it.
     */
    public boolean isInfotainmentConnected() {
        return activeNetwork != null;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setActiveNetwork(Network network) {
        this.activeNetwork = network;
    }

    public ConsentManager getConsentManager() {
        return consent;
    }

    /**
     * Reads dealerMode, which setCacheFlag writes.
     */
    public boolean isCached() {
        return dealerMode;
    }

    public void setConsentManager(ConsentManager consentManager) {
        this.consent = consentManager;
    }

    public WifiConnector getLocationHelper() {
        return locationHelper;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setTrackingInfo(LoadingCallback callback) {
        this.trackingInfo = callback;
    }

    public LoadingCallback getTrackingInfo() {
        return trackingInfo;
    }

    /**
     * Takes the callback and stores nothing.
     */
    public void setNoOp(NoOpCallback noOpCallback) {
    }

    public BaseActivityListener getMapHelper() {
        return mapHelper;
    }

    /**
     * Writes mapHelper, the field getMapHelper returns.
     */
    public void setUserProfile(BaseActivityListener baseActivityListener) {
        mapHelper = baseActivityListener;
    }

    public PoiCategory getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PoiCategory paymentObj) {
        this.paymentInfo = paymentObj;
    }

    public PhoneStateListener getPhoneListener() {
        return phoneListener;
    }

    public void removeTrackingItem(AppEventListener appEventListener) {
        rideModes.remove(appEventListener);
    }

    public void setPhoneListener(PhoneStateListener listener) {
        phoneListener = listener;
    }

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }

    public void setLastSearchKey(String key) {
        this.lastSearchKey = key;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public CacheManager getCacheManager() {
        // Returns the manager onCreate built, or creates one on first use; the construction in
        // onCreate can fail silently, and this path covers that case.
        if (cacheManager != null) {
            return cacheManager;
        } else {
            cacheManager = new CacheManager();
            return cacheManager;
        }

    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
    }

    public WorkManagerHelper getWorkManagerHelper() {
        return workManagerHelper;
    }

    public void setDarkMode(boolean b) {
        darkMode = b;
    }

    public void setRemoteData(AppConfig remoteData) {
        this.remoteData = remoteData;
    }

    public LocationTracker getBookingWorker() {
        return bookingWorker;
    }

    public void setSelectedPosition(int position) {
        this.selectedIndex = position;
    }

    public void setRemoteHandler(RemoteHandler handler) {
        this.remoteHandler = handler;
    }

    /**
     * Returns bookingRepository; getVehicleStore further down returns the YouTubeClient held in
     * offerStore.
     */
    public BookingRepository getOfferStore() {
        return bookingRepository;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOpenFlag(boolean flag) {
        openFlag = flag;
    }

    public BookingStore getBookingStore() {
        return bookingStore;
    }

    public void setBookingState(boolean b) {
        waitingPayment = b;
    }

    public void setConnectedSsid(String ssid) {
        this.connectedSsid = ssid;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void setBikeState(ValueListener listener) {
        this.bikeState = listener;
    }

    public void setTrackingFlag(boolean flag) {
        tracking = flag;
    }

    public YouTubeClient getVehicleStore() {
        return offerStore;
    }

    public void setHasAuth(boolean flag) {
        hasAuth = flag;
    }

    /**
     * Writes fcmToken, the field getPendingToken returns.
     */
    public void setUserCityName(String val) {
        this.fcmToken = val;
    }

    /**
     * Loads the remote config once and caches it in remoteData. The stored JSON is used only when
     * it parses and its stored version is a non-empty integer string other than "0.0" and at least
     * the bundled remote_config_version resource; otherwise the bundled XML defaults are converted
     * to AppConfig, saved with version "0.0" and used. Example: stored "5" against bundled "4"
     * keeps the stored config, while stored "0.0" falls back to defaults.
     */
    public AppConfig getRemoteData() {
        if (remoteData==null) {
            try {

                // Both reads go through DataManager with the app context, so this depends on
                // onCreate having set appContext.
                String userJson = DataManager.getInstance()
                        .getString(getAppContext(), "remote_data");
                String remoteConfigVersion = DataManager.getInstance().getString(getAppContext(), "remote_version");
                Gson gson = new Gson();
                remoteData = gson.fromJson(userJson, AppConfig.class);
                // The "0.0" test runs before Integer.parseInt, so the marker written with the
                // defaults never reaches the parse; any other non-integer version makes parseInt
                // throw into the catch below.
                if (remoteData!=null && !remoteConfigVersion.isEmpty() &&
                        !remoteConfigVersion.equalsIgnoreCase("0.0") && Integer.parseInt(remoteConfigVersion)>=Integer.parseInt(getApplicationContext().getString(R.string.remote_config_version))) {
                    Log.e("REMOTECONFIG","FETCH LATEST");

                } else {
                    // Fall back to the bundled remote config defaults
                    Map<String, String> dataMap = DefaultsXmlParser.getDefaultsFromXml(this, R.xml.remote_config_defaults);
                    // Round-trips the string map through a JsonElement so Gson can fill AppConfig
                    // fields from the XML key names.
                    Gson gsonStr = new Gson();
                    JsonElement json = gsonStr.toJsonTree(dataMap);
                    AppConfig defaults = gsonStr.fromJson(json,AppConfig.class);
                    // Saving the defaults with version "0.0" makes the next load from a fresh
                    // process fall back to defaults again until a newer version is stored.
                    DataManager.getInstance().saveRemoteConfig("0.0",defaults);
                    remoteData = defaults;
                    Log.e("REMOTECONFIG","FETCH DEFAULT");

                }
            } catch (Exception e) {

            }

            // Any exception above is swallowed, so this returns whatever remoteData holds at that
            // point: the parsed stored config if parsing succeeded before the failure, otherwise
            // null.
            return remoteData;
        } else {
            return remoteData;
        }
    }


    public void setUserProfileData(TripRepository userProfileData) {
        this.userProfileData = userProfileData;
    }

    /**
     * Keeps the list as the latest results, then logSearch sends the analytics event and files the
     * list in searchCache under the lowercased key.
     */
    public void cacheSearch(String key, ArrayList<IssueItem> itemsList) {
        searchResults = itemsList;
        logSearch(key,searchResults);

    }

    public RemoteHandler getRemoteHandler() {
        return remoteHandler;
    }

    public void setBookingFlag(boolean b) {
        this.pendingUpdate = b;
    }

    public void setCountries(List<CountryItem> countries) {
        countryList = countries;
    }

    public String getConnectedSsid() {
        return connectedSsid;
    }

    public void setDealerFlag(boolean b) {
        notifyEnabled = b;
    }

    public void setDealers(List<Dealer> dealers) {
        this.dealers = dealers;
    }

    /**
     * With no token held, it starts a DataManager token request whose callbacks do nothing and
     * returns null at once; fcmToken is written only through setUserCityName in this class.
     */
    public String getPendingToken() {
        if (fcmToken==null) {
            DataManager.getInstance().requestToken(new DataCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String error) {

                }
            });
            return null;
        } else {
            return fcmToken;
        }
    }

    public void setBannerInfo(TripperCallback callback) {
        bannerInfo = callback;
    }

    public void setDealerList(List<DealerEntry> dealerList) {
        this.dealerList = dealerList;
    }

    /**
     * Sends one analytics event whose label joins the issue name and every country name. Example:
     * issue "Brakes" with countries India and Nepal gives the label "Brakes|India, Nepal, ", with
     * a trailing separator.
     */
    public void logSearch(String issueName, ArrayList<IssueItem> itemsList) {
        List<String> countries = AppUtils.getCountryNames(false, getAppContext());
        StringBuilder allCoutries = new StringBuilder();
        for (String country : countries) {
            allCoutries.append(country + ", ");
        }
        Bundle params = new Bundle();
        params.putString("eventCategory", "Motorcycles-Schedule a service");
        params.putString("eventAction", "Any specific issue click");
        params.putString("eventLabel", issueName + "|" + allCoutries.toString());
        AppUtils.logEvent("Motorcycles", params);
        // The key is lowercased, so "Brakes" and "brakes" share one entry and the later list
        // replaces the earlier one; a null issueName fails here, after the event has already been
        // sent.
        searchCache.put(issueName.toLowerCase(), itemsList);
    }

    public List<CountryItem> getCountries() {
        return countryList;
    }

    public void setWorkFlag(boolean flag) {
        syncing = flag;
    }

    public void setNotifyFlag(boolean b) {
        this.ready = b;
    }

    /**
     * Drops cached profile, vehicle, service and Firebase data and empties the search maps in
     * place, so anyone holding those maps sees them emptied too.
     */
    public void clearCaches() {
        this.userProfileData = null;
        this.vehicleStore = null;
        this.serviceStore = null;
        this.cachedItems = null;
        this.firebaseItems = null;
        this.webProfile = null;
        this.searchCache.clear();
        this.searchMap.clear();
        this.recentMaps.clear();
        RideResponseStore.clearModelStore();
        // Empties the list object itself, so a list handed in through setModelList is emptied for
        // its other holders as well; this runs last, after every other cache is cleared.
        modelList.clear();
    }

    public List<Dealer> getDealers() {
        return dealers;
    }

    public void addTrackingItem(AppEventListener appEventListener) {
        rideModes.add(appEventListener);
    }

    public void setPendingKey(String pendingSearchKey) {
        this.pendingKey = pendingSearchKey;
    }

    /**
     * Copies the caller's entries one by one, so later changes to the caller's map do not reach
     * this cache, though the lists are shared. Passing the map from getSearchCache clears it
     * before the loop and leaves it empty.
     */
    public void replaceSearchCache(Map<String, ArrayList<IssueItem>> searchCache) {
        this.searchCache.clear();
        for (Map.Entry<String, ArrayList<IssueItem>> s : searchCache.entrySet()) {
            this.searchCache.put(s.getKey(), s.getValue());
        }
    }

    public List<DealerEntry> getDealerList() {
        return dealerList;
    }

    public void setFlagB2(boolean flag) {
        this.paused = flag;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public Map<String, ArrayList<IssueItem>> getSearchCache() {
        return searchCache;
    }

    /**
     * Returns pendingKey, the value setPendingKey stores.
     */
    public String getSearchCity() {
        return pendingKey;
    }

    public void setFlagJ1(boolean flag) {
        this.debugMode = flag;
    }

    public void setOfflineFlag(boolean b) {
        this.offline = b;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setRideMode(RideMode mode) {
        this.rideMode = mode;
    }

    public void setDebugFlag(Boolean debug) {
        this.debugFlag = debug;
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    public Boolean getDebugFlag() {
        return debugFlag;
    }

    /**
     * Does nothing when no feature config is loaded. Otherwise countryCode ends up holding the
     * default feature set, because the getIN value assigned first is replaced by the last
     * assignment, and countryIso becomes "NA".
     */
    public void loadFeatureFlags() {
        if (AppUtils.getFeatureConfig() != null) {
            countryCode = AppUtils.getFeatureConfig().getIN();
            defaultFeatures = AppUtils.getFeatureConfig().getDefaultFeatures();
            countryIso = "NA";
            countryCode = AppUtils.getFeatureConfig().getDefaultFeatures();
        }
    }

    public void setCacheFlag(boolean flag) {
        dealerMode = flag;
    }

    public ManagedDevice getBikeStatus() {
        return bikeStatus;
    }

    public void disableRegion() {
        countryIso = "NA";
    }

    public void setBikeStatus(ManagedDevice bikeStatus) {
        this.bikeStatus = bikeStatus;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Returns null when the stored string is empty or the preference read throws a
     * PreferenceException, which is logged.
     */
    public UserData getUserData() {
        try {
            String userDataStr = FeatureFlags.getInstance(getAppContext())
                    .getString(getAppContext(), "user_data");
            if (!userDataStr.equals("")) {
                return new Gson().fromJson(userDataStr, UserData.class);
            }
        } catch (PreferenceException e) {
            AppLog.logException(e);
        }
        return null;
    }

    public void saveCountries(List<PopupField> countryList) {
        try {
            FeatureFlags.getInstance(getAppContext()).putString(getAppContext(), "country_data",
                    new com.google.gson.Gson().toJson(countryList));
        } catch (PreferenceException e) {
            AppLog.logException(e);
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedRow = index;
    }

    public BreadcrumbTrailManager getConnectivityHelper() {
        return connectivityHelper;
    }

    /**
     * Reads the token from encrypted preferences only while jwtToken is null and keeps it once a
     * non-empty value is found; a missing or empty token leaves jwtToken null, so every later call
     * reads the preferences again.
     */
    public String getJwtToken() {
        if (jwtToken == null) {
            try {
                SharedPreferences sharedPreferences =
                        REApplication.getInstance().getSecurePrefs(getAppContext());
                String authToken = sharedPreferences.getString("jwttoken", null);
                // A null or empty token is treated as absent and leaves the field null.
                if (authToken == null || authToken.equals("")) {
                } else {
                    jwtToken = authToken;
                }
            } catch (GeneralSecurityException | IOException e) {
                AppLog.logException(e);
            }
        }
        return jwtToken;
    }

    public void setMaxCount(int count) {
        maxCount = count;
    }

    public void setMinCount(int count) {
        minCount = count;
    }

    /**
     * ON_STOP from ProcessLifecycleOwner means no activity of the process is visible; the static
     * flag set here is what isAppInForeground reads.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        Log.d("OnLifecycleEvent", "onAppBackgrounded");
        REBaseActivity.appWentToBackground = true;
    }

    /**
     * Sends the local "APP_LIFE_CYCLE" broadcast to in-process receivers on each return to the
     * foreground; it does not change the flag onAppBackgrounded sets.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        Log.d("OnLifecycleEvent", "onAppForegrounded");
        Intent intent = new Intent("APP_LIFE_CYCLE");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else so every getInstance call made during the rest of startup
        // gets the framework object.
        instance = this;
        // Firebase must be initialised before the Crashlytics, Database, Firestore, Analytics and
        // Auth instances below are fetched.
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance().setUserId("guest");
        database = FirebaseDatabase.getInstance();
        // Set straight after getInstance, since the Realtime Database accepts this setting only
        // before the instance is first used.
        database.setPersistenceEnabled(false);
        firestore = FirebaseFirestore.getInstance();
        analytics = FirebaseAnalytics.getInstance(this);
        performanceMonitor = PerformanceMonitor.getInstance();
        firebaseAuth = FirebaseAuth.getInstance();
        sessionManager = new SessionManager();
        bookingStore = new BookingStore();
        bookingRepository = new BookingRepository();
        offerStore = new YouTubeClient();
        // Everything after this line may call getAppContext; AppUtils.init and
        // configureMarketingCloud both depend on it being set.
        appContext = getApplicationContext();
        workManagerHelper = new WorkManagerHelper();
        bookingWorker = new LocationTracker();
        AppUtils.init(getAppContext());
        try {
            // A failure constructing the cache manager is ignored here; getCacheManager creates
            // one later if the field is still null.
            cacheManager = new CacheManager();
        } catch (Exception e) {
        }
        configureMarketingCloud();
        // Created here so clearCaches and getModelList have a list to work on until setModelList
        // replaces it.
        modelList = new ArrayList<>();
        commonModels = new CommonModels();
        ServiceInitializer.initialize();
        ServiceInitializer.register(this);
        // Cache size is measured in kilobytes
        imageCache = new LruCache<String, Bitmap>(1024) {
            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Returns the bitmap's size in whole kilobytes to match the 1024 KB limit.
                // Example: a 200x200 ARGB_8888 bitmap is 160000 bytes, counted as 156, so six fit
                // before eviction; bitmaps under 1 KB count as 0.
                return bitmap.getByteCount() / 1024;
            }
        };
        gson = new Gson();
        // Adds this object as the process lifecycle observer that the ON_START and ON_STOP methods
        // rely on.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        networkReceiver = receiver;
        // From Android 13 (Tiramisu), a receiver registered at runtime must declare an export
        // flag, so that branch passes RECEIVER_EXPORTED; older versions take the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        locationHelper = new WifiConnector(getAppContext());
        networkMonitor = new BroadcastSender(getAppContext());
        connectivityHelper = new BreadcrumbTrailManager(this);
        // The crash upload task shares the breadcrumb manager created on the line before, so this
        // order matters.
        crashHandler = new UploadTask(this, connectivityHelper);
        // Wrap the existing handler so crashes are handled before the default behaviour
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Keeps the previous default handler and passes it to CrashExitHandler, so the chain of
        // earlier handlers is not lost when this one is installed.
        Thread.setDefaultUncaughtExceptionHandler(new CrashExitHandler(crashHandler, defaultUncaughtExceptionHandler));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The null check skips unregistering when onCreate never reached registration.
        NetworkChangeReceiver receiver = this.networkReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Clears every cached bitmap at any trim level before the base class handles the callback.
        LruCache<String, Bitmap> cache = imageCache;
        if (cache != null) {
            cache.evictAll();
        }
        super.onTrimMemory(level);
    }

    public ValueListener getBikeState() {
        return bikeState;
    }

    public int getSelectedIndex() {
        return selectedRow;
    }

    public void setFirebaseItems(List<DealerInfo> firebaseItems) {
        this.firebaseItems = firebaseItems;
    }

    public void setPushManager(NavigationViewModel navigationViewModel) {
        this.consentManager = navigationViewModel;
    }

    /**
     * When no profile is held, it asks AppUtils to request one and then returns the field as it
     * stands once that call returns.
     */
    public TripRepository getUserProfileData() {
        if (userProfileData == null) {
            AppUtils.requestUserProfile();
        }
        return userProfileData;
    }

    public int getMinCount() {
        return minCount;
    }

    public void saveSettings(SettingData settingData) {
        try {
            DataManager.getInstance().putString("setting_data", new com.google.gson.Gson().toJson(settingData));
        } catch (PreferenceException e) {
            AppLog.logException(e);
        }
    }

    public void setAnalyticsKey(String val) {
        pushToken = val;
    }

    public TripperCallback getBannerInfo() {
        return bannerInfo;
    }

    /**
     * Returns the NavigationViewModel held in consentManager, written by setPushManager;
     * setPushConfig and getPushConfig handle the separate pushManager field.
     */
    public NavigationViewModel getPushManager() {
        return consentManager;
    }

    public void setCityName(String val) {
        this.cityName = val;
    }

    public void setModelList(List<DeviceEvent> modelList) {
        this.modelList = modelList;
    }

    public List<AppEventListener> getRideModes() {
        return rideModes;
    }

    public List<DeviceEvent> getModelList() {
        return modelList;
    }

    public void setDeepLinkHandler(GooglePoiSearchResult deepLinkHandler) {
        this.deepLinkHandler = deepLinkHandler;
    }

    public void setBikeStateListener(PairListener bikeStateListener) {
        this.bikeStateListener = bikeStateListener;
    }

    public RideMode getRideMode() {
        return rideMode;
    }

    public PairListener getBikeStateListener() {
        return bikeStateListener;
    }

    public void setFlagT1(boolean flag) {
        mapReady = flag;
    }

    /**
     * Parses the country JSON saved by saveCountries. An empty or missing stored string gives null
     * from Gson, while a PreferenceException is logged and gives an empty list.
     */
    public List<PopupField> getCountryList() {
        Type listType = new TypeToken<List<PopupField>>() {
        }.getType();
        try {
            String countryList = FeatureFlags.getInstance(getAppContext())
                    .getString(getAppContext(), "country_data");
            // Uses the static gson set in onCreate, so this must not run before onCreate.
            return gson.fromJson(countryList, listType);
        } catch (PreferenceException e) {
            AppLog.logException(e);
            return new ArrayList<>();
        }
    }

    public void setUserCity(String city) {
        this.userCity = city;
    }

    public UploadTask getCrashHandler() {
        return crashHandler;
    }

    public boolean isDarkThemeOn() {
        return darkMode;
    }

    public void setFlagV1(boolean b) {
        this.flagB1 = b;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isWaitingPayment() {
        return waitingPayment;
    }

    public void setFlagW1(boolean flag) {
        this.citySet = flag;
    }

    /**
     * Returns stored settings, or on first use loads default_settings.json from assets and saves
     * it through saveSettings so later calls read the stored copy. Any exception is logged and
     * gives null.
     */
    public SettingData getSettingData() {
        try {
            final String settingStr = DataManager.getInstance()
                    .getString(getAppContext(), "setting_data");
            SettingData data = null;
            if (!settingStr.equals("")) {
                data = gson.fromJson(settingStr, SettingData.class);
            } else {
                data = new com.google.gson.Gson().fromJson(AppUtils.readAssetFile(getAppContext(), "default_settings.json"), SettingData.class);
                Log.e("Local DEF STTING","Local SETTING set");
                // The save goes to the same "setting_data" key that this method reads, so the
                // asset fallback runs only while nothing usable is stored.
                getInstance().saveSettings(data);
            }
            return data;
        } catch (Exception e) {
            AppLog.logException(e);
            return null;
        }
    }

    public boolean isLoggedIn() {
        return hasAuth;
    }

    public void setRefreshing(boolean flag) {
        this.refreshing = flag;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean isPendingUpdate() {
        return pendingUpdate;
    }

    public void setFlagY1(boolean flag) {
        this.flagY1 = flag;
    }

    /**
     * Builds the AES256-GCM master key and opens the encrypted preferences file on every call;
     * getJwtToken keeps the token after the first non-empty read, so later calls skip this.
     */
    public SharedPreferences getSecurePrefs(Context context)
            throws GeneralSecurityException, IOException {
        MasterKey masterKey = new MasterKey.Builder(context, "_androidx_security_master_key_")
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build();
        SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
                context,
                "re_secret_shared_prefs",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        );
        return sharedPreferences;
    }

    public boolean isPromoActive() {
        return notifyEnabled;
    }

    public void setFlagZ1(boolean bool) {
        flagZ1 = bool;
    }

    // Bike-link state the navigation root sets and the navigation screens read.
    public boolean isTripperConnected;
    public boolean clusterSynced;
    public boolean isClusterSettingsChanged;
    public boolean navigationRestored;
    private boolean deviceConnected;
    private boolean clusterNavPending;
    private boolean navigationScreenVisible;
    private boolean navigationRunning;
    private boolean socketStarted;
    private boolean bleConnecting;
    private boolean audioActive;

    /** The dash's session handshake result, which the handshake stores as debugFlag. */
    public boolean getTripperDashAuthSuccess() {
        // Boolean.TRUE.equals treats a null debugFlag as false instead of throwing on unboxing.
        return Boolean.TRUE.equals(getDebugFlag());
    }

    /**
     * Reads the static flag that onAppBackgrounded sets to true.
     */
    public boolean isAppInForeground() {
        return !REBaseActivity.appWentToBackground;
    }

    public boolean isDeviceConnected() {
        return deviceConnected;
    }

    public void setDeviceConnected(boolean connected) {
        deviceConnected = connected;
    }

    /** The cluster counts as connected while its network is held, so a drop clears that network. */
    public void setInfotainmentConnected(boolean connected) {
        // Passing true changes nothing; only setActiveNetwork can make isInfotainmentConnected
        // true again.
        if (!connected) {
            activeNetwork = null;
        }
    }

    public void setClusterNavPending(boolean pending) {
        clusterNavPending = pending;
    }

    /** True while the navigation root screen is shown (setNavigationScreenVisible). */
    public boolean isNavRootActive() {
        return navigationScreenVisible;
    }

    public void setNavigationScreenVisible(boolean visible) {
        navigationScreenVisible = visible;
    }

    public void setNavigationRunning(boolean running) {
        navigationRunning = running;
    }

    public void setSocketStarted(boolean started) {
        socketStarted = started;
    }

    public void setBleConnecting(boolean connecting) {
        bleConnecting = connecting;
    }

    public void setAudioActive(boolean active) {
        audioActive = active;
    }

    /** The cluster link is up (isRefreshing): the navigation home sets it with the session flag as it opens the link. */
    public void setRtspStreamingEnabled(boolean enabled) {
        // refreshing is also written by setRefreshing, so either setter changes what isRefreshing
        // returns.
        refreshing = enabled;
    }

    /** The cluster's session is open (isCitySet), set together with setRtspStreamingEnabled. */
    public void setRtspSessionActive(boolean active) {
        // citySet is also written by setCitySet and setFlagW1, so any of the three changes what
        // isCitySet returns.
        citySet = active;
    }

    public enum RideMode { NONE, TRIPPER, INFOTAINMENT }


    private boolean navigationStarted;

    public boolean isNavigationStarted() {
        return navigationStarted;
    }

    public void setNavigationStarted(boolean started) {
        this.navigationStarted = started;
    }

    /** A cluster sync waits for the user's choice (syncMsgFrame holds the frame it came with). */
    public boolean syncPending = false;
    public boolean syncInProgress = false;
    public String syncMsgFrame = "";
    public boolean languageUpdated = false;
    /** False while a firmware update runs; the cluster's version as "major.minor". */
    public boolean fotaFlag = true;
    public String clusterFirmwareVersion = "";

    public int getBatteryLevel() {
        android.os.BatteryManager manager = (android.os.BatteryManager) getSystemService(BATTERY_SERVICE);
        // The battery capacity property reports the remaining charge as a percentage;
        // getSystemService is called again on every read.
        return manager.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
