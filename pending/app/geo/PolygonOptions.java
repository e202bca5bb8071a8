/*
 * Describes a polygon outline with optional holes plus stroke and fill styling. The public
 * constructor sets defaults, the getters hand back copies of the list fields, and parceling is
 * delegated to PolygonOptionsCreator through CREATOR. The package-private constructor sets every
 * field directly from its arguments.
 */
package app.geo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends com.google.android.libraries.navigation.internal.mu.a_2 {
    public static final Parcelable.Creator<PolygonOptions> CREATOR = new PolygonOptionsCreator();
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private float zIndex;
    private boolean visible;
    private boolean geodesic;
    private boolean clickable;
    private int strokeJointType;
    private List<PatternItem> strokePattern;
    private final List<LatLng> points;
    public final List<List<LatLng>> holes;

    public PolygonOptions() {
        this.strokeWidth = 10.0F;
        // -16777216 is 0xFF000000, which is opaque black when read as an ARGB color int, while the
        // fill color of 0 is fully transparent.
        this.strokeColor = -16777216;
        this.fillColor = 0;
        this.zIndex = 0.0F;
        this.visible = true;
        this.geodesic = false;
        this.clickable = false;
        this.strokeJointType = 0;
        this.strokePattern = null;
        this.points = new ArrayList<>();
        this.holes = new ArrayList<>();
    }

    public final int getStrokeJointType() {
        return strokeJointType;
    }

    public final boolean isClickable() {
        return clickable;
    }

    public final List<PatternItem> getStrokePattern() {
        // Returns null rather than an empty list when no pattern is set; otherwise it returns a
        // shallow copy, so callers cannot change the stored list.
        return this.strokePattern != null ? new ArrayList<>(this.strokePattern) : null;
    }

    public final boolean isGeodesic() {
        return this.geodesic;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final float getZIndex() {
        return this.zIndex;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final int getFillColor() {
        return fillColor;
    }

    public final List<List<LatLng>> getHoles() {
        // Only the outer list is copied; each inner hole list is the same object that this
        // instance holds.
        return new ArrayList<>(this.holes);
    }

    public final List<LatLng> getPoints() {
        return new ArrayList<>(this.points);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Only the parcel is passed on; flags is not used here.
        PolygonOptionsCreator.writeToParcel(this, parcel);
    }

    public final int getStrokeColor() {
        return this.strokeColor;
    }

    /**
     * The lists are stored as given rather than copied, so later changes the caller makes to
     * points or holes show up in this instance.
     */
    PolygonOptions(List<LatLng> points, List holes, float strokeWidth, int strokeColor, int fillColor, float zIndex, boolean visible, boolean geodesic, boolean clickable, int strokeJointType, List<PatternItem> strokePattern) {
        this.points = points;
        this.holes = holes;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.zIndex = zIndex;
        this.visible = visible;
        this.geodesic = geodesic;
        this.clickable = clickable;
        this.strokeJointType = strokeJointType;
        this.strokePattern = strokePattern;
    }
}
