// Stand-in for Google ML Kit (com.google.mlkit), not served by any registry here.
package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;
import androidx.annotation.Nullable;

public final class Barcode {
    private final String rawValue;
    private final Rect boundingBox;

    public Barcode(String rawValue, Rect boundingBox) {
        this.rawValue = rawValue;
        this.boundingBox = boundingBox;
    }

    /** Null when the value can't be decoded as text. */
    @Nullable
    public String getRawValue() {
        return rawValue;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
