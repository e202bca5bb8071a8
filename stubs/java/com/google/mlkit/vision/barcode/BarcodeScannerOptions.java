// Stand-in for Google ML Kit (com.google.mlkit), not served by any registry here.
package com.google.mlkit.vision.barcode;

/** Which formats to look for; the stand-in's decoder (ZXing) tries all it knows. */
public final class BarcodeScannerOptions {
    private BarcodeScannerOptions() {
    }

    public static final class Builder {
        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions();
        }
    }
}
