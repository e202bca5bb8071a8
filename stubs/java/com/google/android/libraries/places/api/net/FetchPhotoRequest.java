// Stand-in for the Google Places SDK for Android (com.google.android.libraries.places), not served by any registry here.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.PhotoMetadata;

public final class FetchPhotoRequest {
    private final PhotoMetadata photoMetadata;

    private FetchPhotoRequest(PhotoMetadata photoMetadata) {
        this.photoMetadata = photoMetadata;
    }

    public static Builder builder(PhotoMetadata photoMetadata) {
        return new Builder(photoMetadata);
    }

    public PhotoMetadata getPhotoMetadata() {
        return photoMetadata;
    }

    /**
     * Lacks the Places SDK builder's maximum width and height, so photos come at the metadata's
     * full size.
     */
    public static final class Builder {
        private final PhotoMetadata photoMetadata;

        private Builder(PhotoMetadata photoMetadata) {
            this.photoMetadata = photoMetadata;
        }

        public FetchPhotoRequest build() {
            return new FetchPhotoRequest(photoMetadata);
        }
    }
}
