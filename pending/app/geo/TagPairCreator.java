/*
 * Reads and writes a TagPair as tagged fields, with id 1 for the key and id 2 for the value.
 * readFromParcel dispatches on each header's id until the parcel position reaches the end bound it
 * reads first.
 */
package app.geo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.navigation.internal.mu.c_2;
import com.google.android.libraries.navigation.internal.mu.e_2;

public final class TagPairCreator implements Parcelable.Creator {
    private static TagPair readFromParcel(Parcel parcel) {
        int end = c_2.a(parcel);
        String key = null;
        // A pair missing either field comes back with null in that slot.
        String value = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The lower 16 bits of the header hold the field id.
            int fieldId = 0xffff & header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    // Ids other than 1 and 2 go to this call instead of setting either string.
                    c_2.n(parcel, header);
                } else {
                    value = c_2.j(parcel, header);
                }
            } else {
                key = c_2.j(parcel, header);
            }
        }

        c_2.m(parcel, end);
        return new TagPair(key, value);
    }

    static void writeToParcel(TagPair tagPair, Parcel parcel) {
        int start = e_2.a(parcel, 20293);
        e_2.a(parcel, 1, tagPair.getKey(), false);
        // The value is read from the public field directly, while the key goes through getKey;
        // both are written under the ids the reader expects.
        e_2.a(parcel, 2, tagPair.value, false);
        e_2.b(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TagPair[size];
    }
}
