// Stand-in for the Google Places SDK for Android (com.google.android.libraries.places), not served by any registry here.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A photo of a place; the stand-in draws it plain from its reference. */
public final class PhotoMetadata implements Parcelable {
    public static final Creator<PhotoMetadata> CREATOR = new Creator<PhotoMetadata>() {
        @Override
        public PhotoMetadata createFromParcel(Parcel in) {
            return new PhotoMetadata(in.readString(), in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public PhotoMetadata[] newArray(int size) {
            return new PhotoMetadata[size];
        }
    };

    private final String reference;
    private final int width;
    private final int height;
    private final String attributions;

    /**
     * Unlike the Places SDK, whose PhotoMetadata is built through a builder, this stub takes its
     * four fields in a public constructor.
     */
    public PhotoMetadata(String reference, int width, int height, String attributions) {
        this.reference = reference;
        this.width = width;
        this.height = height;
        this.attributions = attributions;
    }

    public String getReference() {
        return reference;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getAttributions() {
        return attributions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(reference);
        out.writeInt(width);
        out.writeInt(height);
        out.writeString(attributions);
    }
}
