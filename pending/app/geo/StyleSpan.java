/*
 * Pairs a stroke width and color with an optional StyleIcon, and parceling is delegated to
 * StyleSpanCreator and StyleIconCreator. A StyleIcon builds its MarkerIcon image from an IBinder
 * when constructed and turns it back into an IBinder for writing, so a round trip goes from binder
 * to MarkerIcon to binder. StyleIcon equality compares size, name and the result of m_2.a on each
 * image's wrapper, while its hash uses fewer fields.
 */
package app.geo;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public class StyleSpan extends com.google.android.libraries.navigation.internal.mu.a_2 {
    public static final Parcelable.Creator<StyleSpan> CREATOR = new StyleSpanCreator();
    private final int strokeWidth;
    private final int strokeColor;
    private final StyleIcon icon;

    StyleSpan(int strokeWidth, int strokeColor, StyleIcon icon) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.icon = icon;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public StyleIcon getIcon() {
        return icon;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        StyleSpanCreator.writeToParcel(this, parcel, flags);
    }

    public static class StyleIcon extends com.google.android.libraries.navigation.internal.mu.a_2 {
        public static final Parcelable.Creator<StyleIcon> CREATOR = new StyleIconCreator();
        private int width;
        private int height;
        private String name;
        private MarkerIcon image;

        /**
         * The argument order is name, binder, width, height, matching field ids 2 to 5 in
         * StyleIconCreator.
         */
        StyleIcon(String name, IBinder binder, int width, int height) {
            this.width = -5041134;
            this.height = -16777216;
            this.name = name;
            // Use the local object wrapper when the binder provides one, otherwise wrap it in a proxy.
            IInterface localInterface;
            // A null binder yields a null image, which getBinder and equals both treat as having
            // no image.
            this.image = binder == null ? null
                    : new MarkerIcon((localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper")) instanceof com.google.android.libraries.navigation.internal.na.i_2
                    ? (com.google.android.libraries.navigation.internal.na.i_2) localInterface
                    : new com.google.android.libraries.navigation.internal.na.k_2(binder));
            this.width = width;
            this.height = height;
        }

        final IBinder getBinder() {
            MarkerIcon currentImage = this.image;
            // Returns the binder behind the image's wrapper, which is the form StyleIconCreator
            // writes as field 3.
            return currentImage == null ? null : currentImage.wrapper.asBinder();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof StyleIcon)) {
                return false;
            } else {
                StyleIcon otherIcon = (StyleIcon) other;
                boolean eitherMissing;
                if (width == otherIcon.width && Objects.equals(name, otherIcon.name) && height == otherIcon.height) {
                    MarkerIcon ownImage = image;
                    // This guard rejects the case where exactly one side has an image: own image
                    // null with the other present, or own image present with the other null.
                    if ((ownImage != null || otherIcon.image == null) && (ownImage == null || otherIcon.image != null)) {
                        MarkerIcon otherImage = otherIcon.image;
                        // Past the guard, both images are either null or present, so eitherMissing
                        // is true only when both are null, and that case counts as equal.
                        if (ownImage == null) {
                            eitherMissing = true;
                        } else {
                            eitherMissing = otherImage == null;
                        }

                        if (!eitherMissing) {
                            // With both images present, equality rests on Objects.equals of m_2.a
                            // applied to each wrapper, not on the MarkerIcon objects themselves.
                            return Objects.equals(
                                    com.google.android.libraries.navigation.internal.na.m_2.a(ownImage.wrapper),
                                    com.google.android.libraries.navigation.internal.na.m_2.a(otherImage.wrapper));
                        } else {
                            return true;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            // Height is left out, so icons that differ only in height get the same hash.
            return Arrays.hashCode(new Object[]{name, image, width});
        }

        public MarkerIcon getImage() {
            return image;
        }

        public int getWidth() {
            return width;
        }

        public String getName() {
            return name;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            StyleIconCreator.writeToParcel(this, parcel);
        }

        public int getHeight() {
            return height;
        }
    }
}
