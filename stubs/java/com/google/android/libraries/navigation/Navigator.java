// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes destinations and reports the time and distance to each, computed along great circles
 * from the device's last position (the LocationManager's fix) through the waypoints in order, at
 * an average speed of {@link #SPEED_MPS}. While guidance runs it follows the LocationManager's
 * fixes, records the travelled route and raises arrival within {@link #ARRIVAL_METERS} of the
 * next destination. A service registered for nav updates is bound by its name, as the SDK binds it,
 * and gets the guidance (one step per destination left, distances and times) as guidance starts
 * and with each fix, through its binder's getService().onNavInfo(NavInfo).
 */
public class Navigator {
    static final double SPEED_MPS = 40.0 / 3.6;
    static final double ARRIVAL_METERS = 50.0;

    private final Context context;
    private final List<Waypoint> destinations = new ArrayList<>();
    private final List<LatLng> traveledRoute = new ArrayList<>();
    private final List<ArrivalListener> arrivalListeners = new ArrayList<>();
    private final List<RouteChangedListener> routeChangedListeners = new ArrayList<>();
    private final List<ReroutingListener> reroutingListeners = new ArrayList<>();
    private final Simulator simulator = new Simulator(this);
    private boolean guidanceRunning;
    private int audioGuidance;
    private String navUpdatesService;
    private Object navUpdatesReceiver;
    private final ServiceConnection navUpdatesConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder == null) {
                return;   // the service gave no binder: no one to hand the guidance to
            }
            try {
                navUpdatesReceiver = binder.getClass().getMethod("getService").invoke(binder);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The nav updates service hands out no getService()", e);
            }
            reportNavInfo();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            navUpdatesReceiver = null;
        }
    };
    private final LocationListener fixListener = this::onFix;

    Navigator(Context context) {
        this.context = context.getApplicationContext();
    }

    public ListenableResultFuture<RouteStatus> setDestinations(List<Waypoint> waypoints,
            RoutingOptions routingOptions, DisplayOptions displayOptions) {
        destinations.clear();
        if (waypoints == null || waypoints.isEmpty()) {
            return new ListenableResultFuture<>(RouteStatus.NO_ROUTE_FOUND);
        }
        if (currentPosition() == null) {
            return new ListenableResultFuture<>(RouteStatus.NO_CURRENT_LOCATION);
        }
        destinations.addAll(waypoints);
        fireRouteChanged();
        return new ListenableResultFuture<>(RouteStatus.OK);
    }

    /** The route from the device's position to the waypoint, or through the current destinations when it is null. */
    public ListenableResultFuture<RouteInfo> fetchRouteInfo(Waypoint waypoint, RoutingOptions routingOptions) {
        List<Waypoint> stops = new ArrayList<>();
        if (waypoint != null) {
            stops.add(waypoint);
        } else {
            stops.addAll(destinations);
        }
        return new ListenableResultFuture<>(new RouteInfo(legs(stops)));
    }

    /** Drops the destinations, and stops guidance when it runs. */
    public void clearDestinations() {
        stopGuidance();
        destinations.clear();
        fireRouteChanged();
    }

    /** Drops the next destination and heads for the one after it, which is returned (null if none). */
    public Waypoint continueToNextDestination() {
        if (destinations.isEmpty()) {
            return null;
        }
        destinations.remove(0);
        fireRouteChanged();
        return destinations.isEmpty() ? null : destinations.get(0);
    }

    /** Time and distance to each destination in turn, counted from the device's position. */
    public List<TimeAndDistance> getTimeAndDistanceList() {
        return legs(destinations);
    }

    public RouteSegment getCurrentRouteSegment() {
        return destinations.isEmpty() ? null : new RouteSegment(destinations.get(0));
    }

    public List<LatLng> getTraveledRoute() {
        return new ArrayList<>(traveledRoute);
    }

    public Simulator getSimulator() {
        return simulator;
    }

    /** Starts guidance, or starts it again on a replaced route: the travelled route is recorded from here. */
    public void startGuidance() {
        if (destinations.isEmpty()) {
            return;
        }
        guidanceRunning = true;
        traveledRoute.clear();
        LatLng start = currentPosition();
        if (start != null) {
            traveledRoute.add(start);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, fixListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // without location permission or provider the route is followed through the simulator only
        }
        reportNavInfo();
    }

    public void stopGuidance() {
        if (!guidanceRunning) {
            return;
        }
        guidanceRunning = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(fixListener);
    }

    public boolean isGuidanceRunning() {
        return guidanceRunning;
    }

    public void setAudioGuidance(int guidance) {
        audioGuidance = guidance;
    }

    public boolean registerServiceForNavUpdates(String packageName, String serviceName, int numNextStepsToPreview) {
        unregisterServiceForNavUpdates();
        navUpdatesService = packageName + "/" + serviceName;
        return context.bindService(new Intent().setComponent(new ComponentName(packageName, serviceName)),
                navUpdatesConnection, Context.BIND_AUTO_CREATE);
    }

    public boolean unregisterServiceForNavUpdates() {
        boolean had = navUpdatesService != null;
        if (had) {
            context.unbindService(navUpdatesConnection);
        }
        navUpdatesService = null;
        navUpdatesReceiver = null;
        return had;
    }

    public void cleanup() {
        stopGuidance();
        unregisterServiceForNavUpdates();
        destinations.clear();
        arrivalListeners.clear();
        routeChangedListeners.clear();
        reroutingListeners.clear();
    }

    public void addArrivalListener(ArrivalListener listener) {
        arrivalListeners.add(listener);
    }

    public void removeArrivalListener(ArrivalListener listener) {
        arrivalListeners.remove(listener);
    }

    public void addRouteChangedListener(RouteChangedListener listener) {
        routeChangedListeners.add(listener);
    }

    public void removeRouteChangedListener(RouteChangedListener listener) {
        routeChangedListeners.remove(listener);
    }

    public void addReroutingListener(ReroutingListener listener) {
        reroutingListeners.add(listener);
    }

    public void removeReroutingListener(ReroutingListener listener) {
        reroutingListeners.remove(listener);
    }

    void simulateArrivalAtNextDestination() {
        if (destinations.isEmpty()) {
            return;
        }
        LatLng at = destinations.get(0).getPosition();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(at.latitude);
        fix.setLongitude(at.longitude);
        onFix(fix);
    }

    private void onFix(Location fix) {
        LatLng here = new LatLng(fix.getLatitude(), fix.getLongitude());
        traveledRoute.add(here);
        if (destinations.isEmpty() || meters(here, destinations.get(0).getPosition()) > ARRIVAL_METERS) {
            reportNavInfo();
            return;
        }
        Waypoint reached = destinations.remove(0);
        ArrivalEvent event = new ArrivalEvent(reached, destinations.isEmpty());
        for (ArrivalListener l : new ArrayList<>(arrivalListeners)) {
            l.onArrival(event);
        }
        fireRouteChanged();
    }

    /** The guidance from here: a step per destination left, each ending at it, and the time and distance to them. */
    private void reportNavInfo() {
        List<TimeAndDistance> legs = legs(destinations);
        if (!guidanceRunning || navUpdatesReceiver == null || legs.isEmpty()) {
            return;
        }
        List<StepInfo> steps = new ArrayList<>();
        for (int i = 0; i < legs.size(); i++) {
            int from = i == 0 ? 0 : legs.get(i - 1).getMeters();
            steps.add(new StepInfo(destinations.get(i).getTitle(), legs.get(i).getMeters() - from,
                    i == legs.size() - 1 ? StepInfo.MANEUVER_DESTINATION : StepInfo.MANEUVER_STRAIGHT));
        }
        TimeAndDistance next = legs.get(0);
        TimeAndDistance last = legs.get(legs.size() - 1);
        NavInfo info = new NavInfo(steps.get(0), steps.subList(1, steps.size()), next.getMeters(), last.getMeters(),
                last.getSeconds(), next.getMeters(), next.getSeconds(), next.getSeconds());
        try {
            navUpdatesReceiver.getClass().getMethod("onNavInfo", NavInfo.class).invoke(navUpdatesReceiver, info);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The nav updates service takes no onNavInfo(NavInfo)", e);
        }
    }

    private List<TimeAndDistance> legs(List<Waypoint> stops) {
        List<TimeAndDistance> out = new ArrayList<>();
        LatLng from = currentPosition();
        if (from == null) {
            return out;
        }
        double total = 0;
        for (Waypoint w : stops) {
            total += meters(from, w.getPosition());
            from = w.getPosition();
            out.add(new TimeAndDistance((int) Math.round(total / SPEED_MPS), (int) Math.round(total)));
        }
        return out;
    }

    private LatLng currentPosition() {
        if (guidanceRunning && !traveledRoute.isEmpty()) {
            return traveledRoute.get(traveledRoute.size() - 1);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no fix from it
            }
        }
        return best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
    }

    /** Great-circle distance (haversine, mean earth radius). */
    static double meters(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private void fireRouteChanged() {
        for (RouteChangedListener l : new ArrayList<>(routeChangedListeners)) {
            l.onRouteChanged();
        }
    }

    public enum RouteStatus {
        OK,
        NO_ROUTE_FOUND,
        NETWORK_ERROR,
        ROUTE_CANCELED,
        NO_CURRENT_LOCATION
    }

    public static final class AudioGuidance {
        public static final int SILENT = 0;

        private AudioGuidance() {
        }
    }

    public interface ArrivalListener {
        void onArrival(ArrivalEvent event);
    }

    public interface RouteChangedListener {
        void onRouteChanged();
    }

    public interface ReroutingListener {
        void onReroutingRequestedByOffRoute();
    }
}
