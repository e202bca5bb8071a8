/*
 * Reads and writes a Circle as a run of tagged fields, each starting with an int header.
 * readFromParcel dispatches on each header's id until the parcel position reaches the end bound it
 * reads first. Ids 2 to 10 carry center, radius, stroke width, stroke color, fill color, z-index,
 * visibility, clickability and stroke pattern. That order is the same in the writer and in the
 * Circle constructor's arguments.
 */
package app.geo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.navigation.internal.mu.c_2;
import com.google.android.libraries.navigation.internal.mu.e_2;

import java.util.ArrayList;

public final class CircleCreator implements Parcelable.Creator {
    private static Circle readFromParcel(Parcel parcel) {
        int end = c_2.a(parcel);
        // Missing fields keep these defaults. A parcel without ids 8 and 9 yields a circle that is
        // neither visible nor clickable, and one without id 2 or 10 leaves the center or the
        // pattern null.
        LatLng center = null;
        ArrayList<PatternItem> strokePattern = null;
        float strokeWidth = 0.0F;
        float zIndex = 0.0F;
        int strokeColor = 0;
        int fillColor = 0;
        boolean visible = false;
        boolean clickable = false;
        double radius = 0.0;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The lower 16 bits of the header hold the field id.
            switch (0xffff & header) {
                case 2:
                    // The center is built through LatLng.CREATOR, so the layout of that nested
                    // block belongs to LatLng rather than to this class.
                    center = c_2.a(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    radius = c_2.b(parcel, header);
                    break;
                case 4:
                    strokeWidth = c_2.c(parcel, header);
                    break;
                case 5:
                    strokeColor = c_2.d(parcel, header);
                    break;
                case 6:
                    fillColor = c_2.d(parcel, header);
                    break;
                case 7:
                    zIndex = c_2.c(parcel, header);
                    break;
                case 8:
                    visible = c_2.o(parcel, header);
                    break;
                case 9:
                    clickable = c_2.o(parcel, header);
                    break;
                case 10:
                    // Each element of the pattern list is created with PatternItem.CREATOR.
                    strokePattern = c_2.b(parcel, header, PatternItem.CREATOR);
                    break;
                // Ids outside 2 to 10 are handed to this call instead of setting any local, so
                // newer or foreign fields do not change the result.
                default:
                    c_2.n(parcel, header);
            }
        }

        c_2.m(parcel, end);
        return new Circle(center, radius, strokeWidth, strokeColor, fillColor, zIndex, visible, clickable, strokePattern);
    }

    /**
     * Of all the fields, only the center call receives the caller's flags.
     */
    static void writeToParcel(Circle circle, Parcel parcel, int flags) {
        int start = e_2.a(parcel, 20293);
        e_2.a(parcel, 2, circle.getCenter(), flags, false);
        e_2.a(parcel, 3, circle.getRadius());
        e_2.a(parcel, 4, circle.getStrokeWidth());
        e_2.a(parcel, 5, circle.getStrokeColor());
        e_2.a(parcel, 6, circle.getFillColor());
        e_2.a(parcel, 7, circle.getZIndex());
        e_2.a(parcel, 8, circle.isVisible());
        e_2.a(parcel, 9, circle.isClickable());
        e_2.d(parcel, 10, circle.getStrokePattern(), false);
        e_2.b(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Circle[size];
    }
}
