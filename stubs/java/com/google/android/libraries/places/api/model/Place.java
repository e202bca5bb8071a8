// Stand-in for the Google Places SDK for Android (com.google.android.libraries.places), not served by any registry here.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public final class Place implements Parcelable {
    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            Builder b = builder().setId(in.readString()).setName(in.readString()).setAddress(in.readString())
                    .setLatLng(in.readParcelable(LatLng.class.getClassLoader()));
            List<String> types = in.createStringArrayList();
            if (types != null) {
                List<Type> t = new ArrayList<>();
                for (String name : types) {
                    t.add(Type.valueOf(name));
                }
                b.setTypes(t);
            }
            return b.setPhotoMetadatas(in.createTypedArrayList(PhotoMetadata.CREATOR)).build();
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;
    private final List<Type> types;
    private final List<PhotoMetadata> photoMetadatas;

    private Place(Builder b) {
        id = b.id;
        name = b.name;
        address = b.address;
        latLng = b.latLng;
        types = b.types;
        photoMetadatas = b.photoMetadatas;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public List<Type> getTypes() {
        return types;
    }

    public List<PhotoMetadata> getPhotoMetadatas() {
        return photoMetadatas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(address);
        out.writeParcelable(latLng, flags);
        List<String> typeNames = null;
        if (types != null) {
            typeNames = new ArrayList<>();
            for (Type t : types) {
                typeNames.add(t.name());
            }
        }
        out.writeStringList(typeNames);
        out.writeTypedList(photoMetadatas);
    }

    @Override
    public String toString() {
        return "Place{id=" + id + ", name=" + name + ", latLng=" + latLng + "}";
    }

    public static final class Builder {
        private String id;
        private String name;
        private String address;
        private LatLng latLng;
        private List<Type> types;
        private List<PhotoMetadata> photoMetadatas;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder setTypes(List<Type> types) {
            this.types = types;
            return this;
        }

        public Builder setPhotoMetadatas(List<PhotoMetadata> photoMetadatas) {
            this.photoMetadatas = photoMetadatas;
            return this;
        }

        public Place build() {
            return new Place(this);
        }
    }

    /** The place types of the stand-in's place file. */
    public enum Type {
        /**
         * The Places SDK's Place.Type has far more values. With only these, any other type name in
         * the place file or in a parcel makes valueOf throw IllegalArgumentException.
         */
        GEOCODE,
        ESTABLISHMENT,
        POINT_OF_INTEREST,
        LOCALITY,
        GAS_STATION,
        RESTAURANT,
        LODGING,
        TOURIST_ATTRACTION,
        CAFE,
        PARKING,
        ATM,
        BANK,
        HOSPITAL
    }

    /** The details a fetch asks for; the stand-in fills every field it has. */
    public enum Field {
        ID,
        NAME,
        ADDRESS,
        LAT_LNG,
        TYPES,
        PHOTO_METADATAS
    }
}
