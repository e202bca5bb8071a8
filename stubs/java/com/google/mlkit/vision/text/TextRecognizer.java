// Stand-in for Google ML Kit (com.google.mlkit), not served by any registry here.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import java.util.Collections;

/** Plain: no text recogniser here, so every frame reads as no text (the SSID is typed instead). */
public final class TextRecognizer {
    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        Task<Text> task = new Task<>();
        task.setResult(new Text(Collections.emptyList()));
        return task;
    }
}
