/*
 * Rebuilds a Cap from a Parcel and writes one back as tagged fields, each an int header followed
 * by its data. readFromParcel dispatches on each header's id until the parcel position reaches the
 * end bound it reads first. Both sides must agree that ids 2, 3 and 4 carry type, binder and
 * bitmapRefWidth.
 */
package app.geo;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.navigation.internal.mu.c_2;
import com.google.android.libraries.navigation.internal.mu.e_2;

public final class CapCreator implements Parcelable.Creator {
    private static Cap readFromParcel(Parcel parcel) {
        int end = c_2.a(parcel);
        IBinder binder = null;
        Float bitmapRefWidth = null;
        // Absent fields keep these starting values, so an empty block gives type 0 with a null
        // binder and a null width.
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The lower 16 bits of the header hold the field id.
            int fieldId = 0xffff & header;
            // For example, a header of 0x00080004 masks to id 4, so its data becomes
            // bitmapRefWidth.
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        c_2.n(parcel, header);
                    } else {
                        bitmapRefWidth = c_2.h(parcel, header);
                    }
                } else {
                    binder = c_2.g(parcel, header);
                }
            } else {
                type = c_2.d(parcel, header);
            }
        }

        c_2.m(parcel, end);
        return new Cap(type, binder, bitmapRefWidth);
    }

    static void writeToParcel(Cap cap, Parcel parcel) {
        int start = e_2.a(parcel, 20293);
        e_2.a(parcel, 2, cap.type);
        e_2.a(parcel, 3, cap.getBinder(), false);
        e_2.a(parcel, 4, cap.bitmapRefWidth, false);
        e_2.b(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Cap[size];
    }
}
