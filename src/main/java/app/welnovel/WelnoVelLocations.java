/*
 * Stores location lists as Gson JSON strings under fixed keys in the FeatureFlags store, and sends
 * some of these lists out as hex frames through the application's network monitor. Each getter
 * reads one key and deserializes it with a TypeToken. It falls back to a fresh empty list on a
 * null context, a missing key or a parse exception, so callers get a list they can change. The add
 * and remove methods read the whole list, change it in memory, then write the whole list back
 * under the same key. The three send methods build the same frame: they broadcast a fixed
 * preamble, then five title slots padded with empty entries, behind a byte-length prefix.
 */
package app.welnovel;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.models.response.common.RideResponseStore;
import com.galletor.reprime.places.dummydata.Location;
import com.galletor.reprime.places.dummydata.RePois;
import com.galletor.reprime.preference.PreferenceException;

import app.ui.AppLog;
import app.ui.AppUtils;

import places.search.PlaceSearchResult;

import com.google.gson.reflect.TypeToken;

import app.nav.util.NavigationUtils;

import app.viewmodel.RouteWaypoint;

import nearby.search.PoiCategory;

import flags.FeatureFlags;

import logging.AppLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and has no fields, so all state lives in the FeatureFlags store under
 * the keys used below.
 */
public class WelnoVelLocations {

    /**
     * Reads the quickAccessList key written by saveQuickAccessList. Gson returns null for a null
     * JSON string, and the ternary turns that into an empty list, just as it does when parsing
     * throws.
     */
    public static List<RePois> getQuickAccessLocationList(Context context) {

        if (context != null) {

            List<RePois> rePoiList = null;
            try {
                Gson gson = new Gson();
                String json = FeatureFlags.getInstance(context).getString(context, "quickAccessList", null);
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds RePois objects rather than untyped maps.
                Type type = new TypeToken<ArrayList<RePois>>() {
                }.getType();
                rePoiList = gson.fromJson(json, type);

            } catch (Exception e) {
                AppLogger.tag("WelnoVelLocationMana").log(e.getLocalizedMessage());
            }

            return (rePoiList != null) ? rePoiList : new ArrayList<RePois>();
        } else {
            Log.i("WelnoVelLocationMana", "getQuickAccessLocationList");
            return new ArrayList<RePois>();
        }

    }

    /**
     * Reads the recent search results written by addRecentLocation, newest first. It returns an
     * empty list on a null context, a missing key or a parse error.
     */
    public static List<PlaceSearchResult> getMyRecentLocationList(Context context) {
        if (context != null) {

            List<PlaceSearchResult> myRecentLocationList = null;
            try {
                Gson gson = new Gson();
                String json = FeatureFlags.getInstance(context).getString(context, "myrecentlocationlist", null);
                Type type = new TypeToken<ArrayList<PlaceSearchResult>>() {
                }.getType();
                myRecentLocationList = gson.fromJson(json, type);

            } catch (Exception e) {
                AppLogger.tag("WelnoVelLocationMana").log(e.getLocalizedMessage());
            }

            return (myRecentLocationList != null) ? myRecentLocationList : new ArrayList<PlaceSearchResult>();
        } else {

            return new ArrayList<>();
        }

    }

    /**
     * Unlike the other getters, this list starts non-null, but fromJson replaces it with null when
     * the key is absent, so the null check below still matters. Both that case and a null context
     * fall through to the final empty list.
     */
    public static List<WelnoVel> getRecentRoutes(Context context) {
        List<WelnoVel> myRecentLocationList = new ArrayList<>();
        if (context != null) {

            try {
                Gson gson = new Gson();
                String json = FeatureFlags.getInstance(context).getString(context, "myrecentroutelist", null);
                Type type = new TypeToken<List<WelnoVel>>() {
                }.getType();
                myRecentLocationList = gson.fromJson(json, type);

            } catch (Exception e) {
                AppLog.logDebug("WelnoVelLocationMana", "Exception occurred" + e.getLocalizedMessage());
            }

            if (myRecentLocationList != null) {
                AppLog.logDebug("WelnoVelLocationMana", "Recent route list found" + myRecentLocationList.size());
                return myRecentLocationList;
            }
        }
        Log.i("WelnoVelLocationMana", "getRecentRoutes");
        return new ArrayList<>();
    }

    /**
     * Returns the count written by saveSavedLocationCount, or 0 when the key is absent or the
     * store throws PreferenceException.
     */
    public static int getSavedLocationCount(Context context) {

        int i = 0;
        try {
            i = FeatureFlags.getInstance(context).getInt(context, "savedLocationCountForCluster", 0);
        } catch (PreferenceException e) {
            AppLog.logException(e);
        }

        return i;
    }

    /**
     * Removes the first element that Location.equals matches, then rewrites the whole list. If
     * nothing matches, the unchanged list is still written back.
     */
    public static void removeSavedLocation(Location location, Context context) {

        ArrayList<Location> savedLocationList = getSavedLocationList(context);
        savedLocationList.remove(location);
        try {
            FeatureFlags.getInstance(context).putString(context, "savedlocation", new Gson().toJson(savedLocationList));
        } catch (PreferenceException e) {
            AppLog.logException(e);
        }
        Log.i("WelnoVelLocationMana", "removeSavedLocationFromList");

    }

    /**
     * This getter can also write. When sprint mode is on, it drops the first entry titled
     * GarageCafe and stores both the shorter list and its new size before returning.
     */
    public static ArrayList<Location> getSelectedQuickAccessPois(Context context) {

        if (context != null) {

            ArrayList<Location> savedQuickAccessPois = null;
            try {
                Gson gson = new Gson();
                String json = FeatureFlags.getInstance(context).getString(context, "quickAccesspois", null);
                Type type = new TypeToken<ArrayList<Location>>() {
                }.getType();
                savedQuickAccessPois = gson.fromJson(json, type);

            } catch (Exception e) {
                AppLogger.tag("WelnoVelLocationMana").log(e.getLocalizedMessage());
            }


            // A null or empty stored list returns a fresh empty list and skips the sprint check
            // entirely.
            if (savedQuickAccessPois != null && !savedQuickAccessPois.isEmpty()) {
                boolean isSprintEnabled;
                isSprintEnabled = AppUtils.isSprintEnabled();
                if (isSprintEnabled == true) {
                    for (int i = 0; i < savedQuickAccessPois.size(); i++) {
                        Location poi = savedQuickAccessPois.get(i);
                        // The break ends the scan after the first match, so at most one entry is
                        // removed and saved per call. A second GarageCafe entry would remain until
                        // the next call.
                        if (poi.getTitle() != null && poi.getTitle().equals("GarageCafe")) {
                            savedQuickAccessPois.remove(poi);
                            //save updated list of quick access POI
                            saveQuickAccessPois(savedQuickAccessPois, context);
                            saveSelectedPoiCount(savedQuickAccessPois.size(), context);
                            break;
                        }
                    }
                }
                return savedQuickAccessPois;
            } else {
                return new ArrayList<Location>();
            }
        } else {
            Log.i("WelnoVelLocationMana", "getSelectedListQuickAccessPois");
            return new ArrayList<Location>();
        }

    }

    /**
     * Returns 2 both when the key is missing and when the store throws, because the local starts
     * with the same value as the stored default.
     */
    public static int getSelectedPoiCount(Context context) {
        int i = 2;
        try {
            i = FeatureFlags.getInstance(context).getInt(context, "selectedPoiCount", 2);
        } catch (PreferenceException e) {
            AppLog.logException(e);
        }

        return i;
    }

    /**
     * Filters getSavedLocationList by isActive into a new list and keeps the stored order. A null
     * context yields an empty list.
     */
    public static ArrayList<Location> getActiveSavedLocations(Context context) {
        ArrayList<Location> activeSavedLocations = new ArrayList<>();
        for (Location savedLocation : getSavedLocationList(context)) {
            if (savedLocation.isActive())
                activeSavedLocations.add(savedLocation);
        }
        return activeSavedLocations;
    }

    /**
     * Serves removeSavedLocation, addSavedLocation and getActiveSavedLocations, which all use the
     * savedlocation key.
     */
    public static ArrayList<Location> getSavedLocationList(Context context) {

        if (context != null) {

            ArrayList<Location> savedLocationList = null;
            try {
                Gson gson = new Gson();
                String json = FeatureFlags.getInstance(context).getString(context, "savedlocation", null);
                Type type = new TypeToken<ArrayList<Location>>() {
                }.getType();
                savedLocationList = gson.fromJson(json, type);

            } catch (Exception e) {
                AppLogger.tag("WelnoVelLocationMana").log("getSavedLocationList: " + e.getMessage());
            }

            return (savedLocationList != null) ? savedLocationList : new ArrayList<Location>();
        } else {

            return new ArrayList<>();
        }

    }

    /**
     * Overwrites the whole saved list with allLocations. Because the key is removed first, a put
     * that throws after a successful remove leaves no saved list at all, not the old one.
     */
    public static void replaceSavedLocations(List<Location> allLocations, Context context) {
        try {
            FeatureFlags.getInstance(context).remove(context, "savedlocation");
            FeatureFlags.getInstance(context).putString(context, "savedlocation", new Gson().toJson(allLocations));
        } catch (PreferenceException e) {
            AppLog.logException(e);
        }
        Log.i("WelnoVelLocationMana", "renameSavedLocation");
    }

    /**
     * Appends at the end, so saved locations keep their insertion order. Duplicates are not
     * checked.
     */
    public static void addSavedLocation(Location savedLocation, Context context) {
        ArrayList<Location> savedLocationList = getSavedLocationList(context);
        savedLocationList.add(savedLocation);
        try {
            FeatureFlags.getInstance(context).putString(context, "savedlocation", new Gson().toJson(savedLocationList));
        } catch (PreferenceException e) {
            AppLog.logException(e);
        }
        Log.i("WelnoVelLocationMana", "saveLocationList");
    }

    /**
     * Writes the list that getQuickAccessLocationList reads back.
     */
    public static void saveQuickAccessList(List<RePois> quickAccessLocation, Context context) {
        try {
            FeatureFlags.getInstance(context).remove(context, "quickAccessList");
            FeatureFlags.getInstance(context).putString(context, "quickAccessList", new Gson().toJson(quickAccessLocation));
        } catch (PreferenceException e) {
            AppLog.logException(e);
        }
        Log.i("WelnoVelLocationMana", "saveQuickAccessList");
    }

    public static void addRecentLocation(PlaceSearchResult searchResult, Context context) {

        List<PlaceSearchResult> recentLocationList = getMyRecentLocationList(context);

        // Keeps the list newest first. With five stored, the oldest at index 4 is dropped and the
        // new result goes to index 0, leaving five. With three stored, nothing is dropped and four
        // remain.
        if (recentLocationList.size() > 4) {
            recentLocationList.remove(4);
        }

        recentLocationList.add(0, searchResult);

        try {
            FeatureFlags.getInstance(context).putString(context, "myrecentlocationlist", new Gson().toJson(recentLocationList));
        } catch (PreferenceException e) {
            AppLog.logException(e);
        }
        Log.i("WelnoVelLocationMana", "saveRecentLocationList");
    }

    /**
     * The replace flag has three outcomes. FALSE trims and prepends. TRUE overwrites index 0
     * without trimming. Null matches neither equals check, so it prepends without trimming.
     */
    public static void addWelnoVel(List<RouteWaypoint> waypoints, Context context, Boolean replace) {

        List<WelnoVel> recentRoutes = getRecentRoutes(context);

        // With five routes and replace FALSE, the fifth route is dropped and the new one is
        // prepended, which keeps five.
        if (recentRoutes.size() > 4 && Boolean.FALSE.equals(replace)) {
            recentRoutes.remove(4);
        }

        WelnoVel welnoVel = new WelnoVel(waypoints);

        if (Boolean.TRUE.equals(replace) && !recentRoutes.isEmpty()) {
            // With replace set, the newest route at index 0 is overwritten. An empty stored list
            // has nothing to overwrite, so the route is inserted at the front instead.
            recentRoutes.set(0, welnoVel);
        } else {
            recentRoutes.add(0, welnoVel);
        }

        try {
            FeatureFlags.getInstance(context).putString(context, "myrecentroutelist", new Gson().toJson(recentRoutes));
        } catch (PreferenceException e) {
            AppLog.logException(e);
        }
    }

    /**
     * Unlike the other savers, this one rethrows a PreferenceException as an unchecked exception,
     * so the failure reaches the caller.
     */
    public static void saveSavedLocationCount(int locationCount, Context context) {

        try {
            FeatureFlags.getInstance(context).remove(context, "savedLocationCountForCluster");
            FeatureFlags.getInstance(context).putInt(context, "savedLocationCountForCluster", locationCount);
        } catch (PreferenceException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Called by getSelectedQuickAccessPois as well as from outside, and writes the same key that
     * method reads.
     */
    public static void saveQuickAccessPois(List<Location> list, Context context) {

        try {
            FeatureFlags.getInstance(context).remove(context, "quickAccesspois");
            FeatureFlags.getInstance(context).putString(context, "quickAccesspois", new Gson().toJson(list));
        } catch (PreferenceException e) {
            AppLog.logException(e);
        }
        Log.i("WelnoVelLocationMana", "saveSelectedListQuickAccessPois");
    }

    /**
     * Stores the count that getSelectedPoiCount reads.
     */
    public static void saveSelectedPoiCount(int poiCount, Context context) {
        try {
            FeatureFlags.getInstance(context).remove(context, "selectedPoiCount");
            FeatureFlags.getInstance(context).putInt(context, "selectedPoiCount", poiCount);
        } catch (PreferenceException e) {
            AppLog.logException(e);
        }
    }

    /**
     * Broadcasts the fixed preamble first, then one frame: a fixed header followed by a slot for
     * each location and empty slots after them. A list of at most five always yields exactly five
     * slots.
     */
    public static void sendQuickAccessPois(List<Location> popularDestinationList) {


        REApplication.getInstance().getNetworkMonitor().sendBroadcast(NavigationUtils.INSTANCE.parseHexBytes("0016000200000000020100054B31472000052E000114"));

        StringBuilder findLocationId = new StringBuilder();
        String id = null;
        String poiLength;
        int i;

        for (i = 0; i < popularDestinationList.size(); i++) {
            Location location = popularDestinationList.get(i);
            // slot ids beyond the fifth keep the last id
            if (i == 0) {
                id = "052F";
            } else if (i == 1) {
                id = "0530";
            } else if (i == 2) {
                id = "0531";
            } else if (i == 3) {
                id = "0532";
            } else if (i == 4) {
                id = "0533";
            } else {
                Log.i("WelnoVelLocationMana", "send break");
            }
            String locationTitle = location.getTitle();
            // Titles are cut to 19 characters before encoding, and a 00 terminator is appended
            // after the hex text.
            if (locationTitle != null && locationTitle.length() > 19) {
                locationTitle = locationTitle.substring(0, 19);
            }
            // The length field counts the bytes of the encoded title plus its terminator. If
            // stringToHex gives 8 hex digits, adding 00 makes 10 digits, so 10 / 2 = 5 is passed
            // to toHex with width 4.
            poiLength = NavigationUtils.INSTANCE.toHex(NavigationUtils.INSTANCE.stringToHex(locationTitle).concat("00").length() / 2, 4);
            findLocationId.append(id + poiLength + NavigationUtils.INSTANCE.stringToHex(locationTitle).concat("00"));
        }

        // fill the remaining slots with empty entries
        for (int j = i; j <= 4; j++) {
            if (j == 0) {
                id = "052F";
            } else if (j == 1) {
                id = "0530";
            } else if (j == 2) {
                id = "0531";
            } else if (j == 3) {
                id = "0532";
            } else if (j == 4) {
                id = "0533";
            } else {
                Log.i("WelnoVelLocationMana", "send break");
            }
            // Each empty slot is its id followed by the fixed eight-digit filler, twelve hex
            // digits in all.
            findLocationId.append(id + "00020000");

        }

        String data = "000600000000020100054B31472000" + findLocationId;
        // Dividing by 2 turns hex digits into bytes, and the extra 2 covers the length prefix
        // itself. With an empty list, the 30-digit header plus five 12-digit empty slots is 90
        // digits, or 45 bytes, so 47 is written.
        String  dataLength = NavigationUtils.INSTANCE.toHex(data.length() / 2 + 2, 4);
        String finalFrame = dataLength + data;
        AppLogger.tag("WelnoVelLocationMana").log(finalFrame);
        Log.d("TestFav", finalFrame);
        // The finished frame is parsed from hex into bytes and broadcast.
        REApplication.getInstance().getNetworkMonitor().sendBroadcast(NavigationUtils.INSTANCE.parseHexBytes(finalFrame));

    }


    /**
     * Chooses a preamble by category, then sends the same five-slot frame. The POIs come from the
     * list held in RideResponseStore, not from an argument.
     */
    public static void sendPoiAlongTheWay(String selectedPoiAlongThewayCategory) {


        //Pass along_the_way indicator as per selected poi category
        Log.d("WelnoVelLocationMana", "sendPoiAlongTheWayList: "+selectedPoiAlongThewayCategory);

        // An unmatched category sends no preamble, but the frame below is still built and sent.
        // ServiceCenter is matched by its literal text, while the other categories use PoiCategory
        // names.
        if(selectedPoiAlongThewayCategory.equals(PoiCategory.GAS_STATION.toString()) ){
            REApplication.getInstance().getNetworkMonitor().sendBroadcast(NavigationUtils.INSTANCE.parseHexBytes("0016000200000000020100054B31472000052E00010A"));
        } else if (selectedPoiAlongThewayCategory.equals(PoiCategory.RESTAURANT.toString())) {
            REApplication.getInstance().getNetworkMonitor().sendBroadcast(NavigationUtils.INSTANCE.parseHexBytes("0016000200000000020100054B31472000052E00010B"));
        } else if (selectedPoiAlongThewayCategory.equals("ServiceCenter")) {
            REApplication.getInstance().getNetworkMonitor().sendBroadcast(NavigationUtils.INSTANCE.parseHexBytes("0016000200000000020100054B31472000052E00010C"));
        } else if (selectedPoiAlongThewayCategory.equals(PoiCategory.PARKING.toString()))  {
            REApplication.getInstance().getNetworkMonitor().sendBroadcast(NavigationUtils.INSTANCE.parseHexBytes("0016000200000000020100054B31472000052E00010D"));
        }

        StringBuilder findLocationId = new StringBuilder();
        String id = null;
        String poiLength;
        int i;

        // Titles come from the shared store, so slots carry entries only if it was filled before
        // this call. An empty list yields five empty slots.
        List<Location> parkingPoiCategory = RideResponseStore.getInstance().getPoiAlongTheWayItemList();

        Log.d("WelnoVelLocationMana", "poiAlongTheWayList: "+parkingPoiCategory.size());

        for (i = 0; i < parkingPoiCategory.size(); i++) {
            Location location = parkingPoiCategory.get(i);
            if (i == 0) {
                id = "052F";
            } else if (i == 1) {
                id = "0530";
            } else if (i == 2) {
                id = "0531";
            } else if (i == 3) {
                id = "0532";
            } else if (i == 4) {
                id = "0533";
            } else {
                Log.i("WelnoVelLocationMana", "sendRecentLocationList break");
            }
            String locationTitle = location.getTitle();
            if (locationTitle != null && locationTitle.length() > 19) {
                locationTitle = locationTitle.substring(0, 19);
            }
            poiLength = NavigationUtils.INSTANCE.toHex(NavigationUtils.INSTANCE.stringToHex(locationTitle).concat("00").length() / 2, 4);
            findLocationId.append(id + poiLength + NavigationUtils.INSTANCE.stringToHex(locationTitle).concat("00"));
        }

        // last filled index, -1 when the list is empty
        AppLogger.tag("WelnoVelLocationMana").log("sendRecentLocationList loop index: "+(i - 1));
        // Pads the frame the same way as sendQuickAccessPois. The signal string is built only for
        // logging and matches what is appended.
        for (int j = i; j <= 4; j++) {
            AppLogger.tag("WelnoVelLocationMana").log("sendRecentLocationList loop j: "+j);
            if (j == 0) {
                id = "052F";
            } else if (j == 1) {
                id = "0530";
            } else if (j == 2) {
                id = "0531";
            } else if (j == 3) {
                id = "0532";
            } else if (j == 4) {
                id = "0533";
            } else {
                Log.i("WelnoVelLocationMana", "sendRecentLocationList break");
            }
            String signal = id + "00020000";
            AppLogger.tag("WelnoVelLocationMana").log("sendRecentLocationListsignal id: "+signal);
            findLocationId.append(id + "00020000");
        }

        // The header, the length calculation and the broadcast are the same as in
        // sendQuickAccessPois.
        String data = "000600000000020100054B31472000" + findLocationId;
        String  dataLength = NavigationUtils.INSTANCE.toHex(data.length() / 2 + 2, 4);
        String finalFrame = dataLength + data;
        AppLogger.tag("WelnoVelLocationMana").log(finalFrame);
        Log.d("Tester", finalFrame);
        Log.d("WelnoVelLocationMana", "finalFrame poi: "+finalFrame);
        REApplication.getInstance().getNetworkMonitor().sendBroadcast(NavigationUtils.INSTANCE.parseHexBytes(finalFrame));

    }

    /**
     * Uses the same frame layout, but each slot title is the result's primary text instead of a
     * Location title.
     */
    public static void sendRecentLocations(List<PlaceSearchResult> recentLocationList) {


        // The fixed preamble is sent before the frame. It differs from the other preambles only in
        // its last two hex digits.
        REApplication.getInstance().getNetworkMonitor().sendBroadcast(NavigationUtils.INSTANCE.parseHexBytes("0016000200000000020100054B31472000052E00011E"));
        StringBuilder findLocationId = new StringBuilder();
        String id = null;
        String poiLength;
        int i;

        AppLogger.tag("WelnoVelLocationMana").log("sendRecentLocationList size: "+recentLocationList.size());

        for (i = 0; i < recentLocationList.size(); i++) {
            PlaceSearchResult location = recentLocationList.get(i);
            if (i == 0) {
                id = "052F";
            } else if (i == 1) {
                id = "0530";
            } else if (i == 2) {
                id = "0531";
            } else if (i == 3) {
                id = "0532";
            } else if (i == 4) {
                id = "0533";
            } else {
                Log.i("WelnoVelLocationMana", "sendRecentLocationList break");
            }
            // Applies the same 19-character cut and the same length-prefixed, 00-terminated
            // encoding as the other senders.
            String locationTitle = location.getPrimaryText();
            if (locationTitle != null && locationTitle.length() > 19) {
                locationTitle = locationTitle.substring(0, 19);
            }
            poiLength = NavigationUtils.INSTANCE.toHex(NavigationUtils.INSTANCE.stringToHex(locationTitle).concat("00").length() / 2, 4);
            findLocationId.append(id + poiLength + NavigationUtils.INSTANCE.stringToHex(locationTitle).concat("00"));
        }

        // last filled index, -1 when the list is empty
        AppLogger.tag("WelnoVelLocationMana").log("sendRecentLocationList loop index: "+(i - 1));
        // For a list of two, slots 0 and 1 carry titles and j runs from 2 to 4, adding three empty
        // slots.
        for (int j = i; j <= 4; j++) {
            AppLogger.tag("WelnoVelLocationMana").log("sendRecentLocationList loop j: "+j);
            if (j == 0) {
                id = "052F";
            } else if (j == 1) {
                id = "0530";
            } else if (j == 2) {
                id = "0531";
            } else if (j == 3) {
                id = "0532";
            } else if (j == 4) {
                id = "0533";
            } else {
                Log.i("WelnoVelLocationMana", "sendRecentLocationList break");
            }
            String signal = id + "00020000";
            AppLogger.tag("WelnoVelLocationMana").log("sendRecentLocationListsignal id: "+signal);
            findLocationId.append(id + "00020000");
        }

        // The frame is sent even for an empty list, carrying five empty slots.
        String data = "000600000000020100054B31472000" + findLocationId;
        String  dataLength = NavigationUtils.INSTANCE.toHex(data.length() / 2 + 2, 4);
        String finalFrame = dataLength + data;
        AppLogger.tag("WelnoVelLocationMana").log(finalFrame);
        Log.d("Tester", finalFrame);
        REApplication.getInstance().getNetworkMonitor().sendBroadcast(NavigationUtils.INSTANCE.parseHexBytes(finalFrame));

    }
}
