/*
 * Holds a position, title and snippet in final public fields, with the parcel form produced and
 * read by PlaceLabelCreator through CREATOR and writeToParcel.
 */
package app.geo;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaceLabel extends com.google.android.libraries.navigation.internal.mu.a_2 {
    public static final Parcelable.Creator<PlaceLabel> CREATOR = new PlaceLabelCreator();
    public final LatLng position;
    public final String title;
    public final String snippet;

    public PlaceLabel(LatLng position, String title, String snippet) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The flags are passed along unchanged.
        PlaceLabelCreator.writeToParcel(this, parcel, flags);
    }
}
