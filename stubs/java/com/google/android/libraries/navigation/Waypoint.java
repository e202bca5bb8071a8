// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.StandInPlaces;
import com.google.android.libraries.places.api.model.Place;

/** A destination: a position, or a place id that the Places stand-in's place file knows. */
public final class Waypoint {
    private final LatLng position;
    private final String placeId;
    private final String title;

    private Waypoint(LatLng position, String placeId, String title) {
        this.position = position;
        this.placeId = placeId;
        this.title = title;
    }

    public static Builder builder() {
        return new Builder();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getTitle() {
        return title;
    }

    public static final class Builder {
        private LatLng position;
        private String placeId;
        private String title;

        public Builder setLatLng(double latitude, double longitude) {
            position = new LatLng(latitude, longitude);
            return this;
        }

        public Builder setPlaceIdString(String placeId) throws UnsupportedPlaceIdException {
            Place place = StandInPlaces.byId(placeId);
            if (place == null || place.getLatLng() == null) {
                throw new UnsupportedPlaceIdException("Unsupported place id: " + placeId);
            }
            this.placeId = placeId;
            this.position = place.getLatLng();
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Waypoint build() {
            if (position == null) {
                throw new IllegalStateException("A waypoint needs a position or a place id");
            }
            return new Waypoint(position, placeId, title);
        }
    }

    public static final class UnsupportedPlaceIdException extends Exception {
        public UnsupportedPlaceIdException(String message) {
            super(message);
        }
    }
}
