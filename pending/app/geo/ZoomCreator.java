/*
 * Reads and writes a Zoom holding one nullable Float under field id 1. readFromParcel dispatches
 * on each header's id until the parcel position reaches the end bound it reads first.
 */
package app.geo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.navigation.internal.mu.c_2;
import com.google.android.libraries.navigation.internal.mu.e_2;

public final class ZoomCreator implements Parcelable.Creator {
    private static Zoom readFromParcel(Parcel parcel) {
        int end = c_2.a(parcel);
        // Kept as a boxed Float, so a parcel without field 1 produces a Zoom whose zoom is null
        // rather than zero.
        Float zoom = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The lower 16 bits of the header hold the field id.
            if ((0xffff & header) != 1) {
                // Headers with any other id go to this call and leave zoom unchanged.
                c_2.n(parcel, header);
            } else {
                zoom = c_2.h(parcel, header);
            }
        }

        c_2.m(parcel, end);
        return new Zoom(zoom);
    }

    static void writeToParcel(Zoom zoom, Parcel parcel) {
        int start = e_2.a(parcel, 20293);
        e_2.a(parcel, 1, zoom.getZoom(), false);
        e_2.b(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Zoom[size];
    }
}
