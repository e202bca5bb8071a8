package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.galletor.reprime.application.REApplication;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.LatLng;

public class LocationTracker implements LocationListener {

    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    boolean locationAvailable = false;
    double latitude;
    double longitude;
    Location lastLocation;
    private LocationManager locationManager;

    /****************** CALLBACK FUNCTIONS ***********************/

    //call when lat and lon changes
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int status, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    public static void animateMarker(final GoogleMap map, final Marker marker, final LatLng toPosition) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = map.getProjection();
        // The start point round-trips through screen coordinates, so it snaps to the projection's
        // pixel grid.
        final LatLng startLatLng = proj.fromScreenLocation(proj.toScreenLocation(marker.getPosition()));

        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // t grows linearly from 0 over 1000 ms of uptime, so the move lasts about one
                // second.
                float t = interpolator.getInterpolation((float) elapsed / 1000);
                double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));

                // Post again 16ms later.
                if (t < 1.0) {
                    // Reposting every 16 ms gives roughly 60 frames per second until t reaches 1.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    private static double toRadians(double degres) {
        return degres * Math.PI / 180.0;
    }

    public static double distanceMiles(double lat1, double lon1, double lat2, double lon2) {
        lat1 = toRadians(lat1);
        lat2 = toRadians(lat2);

        // The spherical law of cosines gives the central angle between the two points in radians.
        double angle = Math.acos(Math.max(-1.0, Math.min(1.0, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(toRadians(lon1 - lon2)))));

        // One nautical mile per minute of arc gives 60 per degree, and 1.1515 converts to statute
        // miles. So 1 degree is 60 nm, or about 69.09 miles.
        double nauticalMiles = 60 * toDegrees(angle);
        return 1.1515 * nauticalMiles;
    }

    private static double toDegrees(double radians) {
        return radians * 180 / Math.PI;
    }

    public static float bearingBetween(LatLng startPoint, LatLng endPoint) {
        // Despite the names, longDiff holds the latitude difference and latDiff the longitude
        // difference. The NE quadrant gives atan(lonDiff/latDiff), so (0,0) to (1,1) gives 45.
        double longDiff = Math.abs(startPoint.latitude - endPoint.latitude);
        double latDiff = Math.abs(startPoint.longitude - endPoint.longitude);
        float bearing = -1;
        if (startPoint.latitude < endPoint.latitude && startPoint.longitude < endPoint.longitude) {
            bearing = (float) (Math.toDegrees(Math.atan(latDiff / longDiff)));
        } else if (startPoint.latitude >= endPoint.latitude && startPoint.longitude < endPoint.longitude) {
            // Quadrants map to 0–90 (NE), 90–180 (SE), 180–270 (SW) and 270–360 (NW). Due east
            // divides by zero, atan gives 90, and the bearing is 90. Identical points reach the SW
            // branch, where atan2 of 0 and 0 gives 0, so the result is 180.
            bearing = (float) ((90 - Math.toDegrees(Math.atan(latDiff / longDiff))) + 90);
        } else if (startPoint.latitude >= endPoint.latitude && startPoint.longitude >= endPoint.longitude) {
            bearing = (float) (Math.toDegrees((Math.atan2(latDiff, longDiff))) + 180);
        } else if (startPoint.latitude < endPoint.latitude && startPoint.longitude >= endPoint.longitude) {
            bearing = (float) ((90 - Math.toDegrees(Math.atan(latDiff / longDiff))) + 270);
        }

        return bearing;
    }

    /******
     * Fetching Location Based on the providers
     * gps
     * network
     *******/
    public Location fetchLastLocation() {
        try {
            locationManager = (LocationManager) REApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network provider status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Updates and the last fix come from the network provider when it is enabled, else
            // from the GPS provider.
            if (gpsEnabled || networkEnabled) {
                this.locationAvailable = true;

                // request updates and the last position from the network provider if enabled, else from GPS
                String provider = networkEnabled ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
                if (gpsEnabled || networkEnabled) {
                    if (ContextCompat.checkSelfPermission(REApplication.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ContextCompat.checkSelfPermission(REApplication.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                    // Updates arrive at most every 60 s and 10 m, delivered to this object.
                    locationManager.requestLocationUpdates(provider,
							/*
							 * 	Minimum time interval between two location updates, in milliseconds
							 */
                            60000,
							/*
							 * 	Minimum distance between location updates, in meters
							 */
                            10, this);

                    // get last known position - may be cached or real time
                    if (locationManager != null) {
                        lastLocation = locationManager.getLastKnownLocation(provider);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                } // end of if provider enabled
            }
        } catch (Exception ex) {
            // Any exception, including a SecurityException without permission, is swallowed here,
            // and AppLog discards it.
            AppLog.logException(ex);
        }
        // May be null when no fix has been read yet.
        return lastLocation;
    }


    public Location getLastLocation() {
        return lastLocation;
    }
}
