// Stand-in for the Google Maps SDK for Android (com.google.android.gms.maps), not served by any registry here.
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker kept by its map until removed. */
public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    /**
     * Fixed at creation here; the real Marker also has setTitle, setIcon and setDraggable.
     */
    private final String title;
    private final BitmapDescriptor icon;
    private final boolean draggable;
    private boolean visible;
    private float zIndex;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.draggable = options.draggable;
        this.visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void showInfoWindow() {
        // Other markers stay flagged; the real map shows one info window at a time.
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        owner.remove(this);
    }
}
