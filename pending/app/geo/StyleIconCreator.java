/*
 * Reads and writes StyleSpan.StyleIcon as tagged fields, each an int header followed by its data.
 * readFromParcel dispatches on each header's id until the parcel position reaches the end bound it
 * reads first. Ids 2 to 5 carry name, binder, width and height on both sides.
 */
package app.geo;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.navigation.internal.mu.c_2;
import com.google.android.libraries.navigation.internal.mu.e_2;

public final class StyleIconCreator implements Parcelable.Creator {
    private static StyleSpan.StyleIcon readFromParcel(Parcel parcel) {
        int end = c_2.a(parcel);
        String name = null;
        IBinder binder = null;
        // Absent fields leave a null name and binder and a width and height of zero, which the
        // StyleIcon constructor then stores as given.
        int width = 0;
        int height = 0;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The lower 16 bits of the header hold the field id.
            int fieldId = 0xffff & header;
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        if (fieldId != 5) {
                            // Ids other than 2 to 5 go to this call instead of setting any local.
                            c_2.n(parcel, header);
                        } else {
                            height = c_2.d(parcel, header);
                        }
                    } else {
                        width = c_2.d(parcel, header);
                    }
                } else {
                    binder = c_2.g(parcel, header);
                }
            } else {
                name = c_2.j(parcel, header);
            }
        }

        c_2.m(parcel, end);
        return new StyleSpan.StyleIcon(name, binder, width, height);
    }

    static void writeToParcel(StyleSpan.StyleIcon icon, Parcel parcel) {
        int start = e_2.a(parcel, 20293);
        e_2.a(parcel, 2, icon.getName(), false);
        // The binder comes from getBinder, which is null when the icon has no image. The reader
        // hands it straight to the constructor, which maps a null binder back to no image.
        e_2.a(parcel, 3, icon.getBinder(), false);
        e_2.a(parcel, 4, icon.getWidth());
        e_2.a(parcel, 5, icon.getHeight());
        e_2.b(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StyleSpan.StyleIcon[size];
    }
}
