// Stand-in for the Google Places SDK for Android (com.google.android.libraries.places), not served by any registry here.
package com.google.android.libraries.places.api;

import android.graphics.Bitmap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPhotoRequest;
import com.google.android.libraries.places.api.net.FetchPhotoResponse;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The places client of the stand-in: answers from the place file places.json on the class path
 * (stubs/data): autocomplete by name prefix, nearest first; details by id (also a reverse geocode's
 * "latlng:LAT,LNG", the place at that position); plain photos.
 */
public final class StandInPlaces implements PlacesClient {
    private static final int MAX_PREDICTIONS = 5;
    private static Map<String, Place> places;

    /** The place with this id in the place file, or null. */
    public static synchronized Place byId(String id) {
        if (id != null && id.startsWith("latlng:")) {
            String[] at = id.substring(7).split(",");
            return Place.builder().setId(id).setLatLng(new LatLng(Double.parseDouble(at[0]), Double.parseDouble(at[1])))
                    .setTypes(List.of(Place.Type.GEOCODE)).build();
        }
        return all().get(id);
    }

    private static synchronized Map<String, Place> all() {
        if (places == null) {
            places = load();
        }
        return places;
    }

    private static Map<String, Place> load() {
        Map<String, Place> out = new LinkedHashMap<>();
        try (InputStream in = StandInPlaces.class.getResourceAsStream("/places.json")) {
            if (in == null) {
                throw new IllegalStateException("places.json is not on the class path");
            }
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                String id = o.getString("id");
                List<Place.Type> types = new ArrayList<>();
                JSONArray t = o.getJSONArray("types");
                for (int j = 0; j < t.length(); j++) {
                    types.add(Place.Type.valueOf(t.getString(j)));
                }
                List<PhotoMetadata> photos = new ArrayList<>();
                for (int j = 0; j < o.optInt("photos", 0); j++) {
                    photos.add(new PhotoMetadata(id + "/" + j, 640, 480, o.getString("name")));
                }
                out.put(id, Place.builder().setId(id).setName(o.getString("name"))
                        .setAddress(o.getString("address"))
                        .setLatLng(new LatLng(o.getDouble("lat"), o.getDouble("lng")))
                        .setTypes(types).setPhotoMetadatas(photos).build());
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("places.json can't be read", e);
        }
        return out;
    }

    /** Straight-line distance in meters (haversine). */
    private static double meters(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static boolean matches(Place place, String query) {
        String name = place.getName().toLowerCase(Locale.ROOT);
        if (name.startsWith(query)) {
            return true;
        }
        for (String word : name.split("[\\s,-]+")) {
            if (word.startsWith(query)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        // Matching is local, not Google's server-side search. It is a case-insensitive prefix test
        // on the whole name or on any word of it, so "ce" finds "Grand Central". A blank or null
        // query finds nothing.
        String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
        RectangularBounds bias = request.getLocationBias();
        LatLng origin = request.getOrigin();
        LatLng centre = origin;
        if (centre == null && bias != null) {
            centre = new LatLng((bias.getSouthwest().latitude + bias.getNortheast().latitude) / 2,
                    (bias.getSouthwest().longitude + bias.getNortheast().longitude) / 2);
        }
        List<Place> found = new ArrayList<>();
        for (Place p : all().values()) {
            if (!query.isEmpty() && matches(p, query)) {
                found.add(p);
            }
        }
        // Results are ordered by straight-line distance from the origin, or from the bias centre
        // without one. With neither, they keep the file's order. The bias only orders results and
        // never drops one.
        if (centre != null) {
            LatLng c = centre;
            found.sort(Comparator.comparingDouble(p -> meters(c, p.getLatLng())));
        }
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place p : found.subList(0, Math.min(MAX_PREDICTIONS, found.size()))) {
            Integer distance = origin == null ? null : (int) Math.round(meters(origin, p.getLatLng()));
            predictions.add(new AutocompletePrediction(p.getId(), p.getName(), p.getAddress(), distance));
        }
        Task<FindAutocompletePredictionsResponse> task = new Task<>();
        task.setResult(new FindAutocompletePredictionsResponse(predictions));
        return task;
    }

    /**
     * The requested fields are ignored and the whole place comes back, unlike the Places SDK,
     * which fills only the fields asked for. An unknown id fails with IllegalArgumentException
     * rather than the SDK's ApiException.
     */
    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        Task<FetchPlaceResponse> task = new Task<>();
        Place place = byId(request.getPlaceId());
        if (place == null) {
            task.setException(new IllegalArgumentException("NOT_FOUND: " + request.getPlaceId()));
        } else {
            task.setResult(new FetchPlaceResponse(place));
        }
        return task;
    }

    /** A plain bitmap of the photo's size, its colour taken from the photo's reference. */
    @Override
    public Task<FetchPhotoResponse> fetchPhoto(FetchPhotoRequest request) {
        // Nothing is downloaded, unlike the Places SDK. A bitmap of the metadata's size is filled
        // with one opaque colour from the reference's hash, each channel at most 127. The same
        // reference always gives the same colour.
        PhotoMetadata photo = request.getPhotoMetadata();
        Bitmap bitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff000000 | (photo.getReference().hashCode() & 0x7f7f7f));
        Task<FetchPhotoResponse> task = new Task<>();
        task.setResult(new FetchPhotoResponse(bitmap));
        return task;
    }
}
