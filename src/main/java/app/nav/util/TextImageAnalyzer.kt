/*
 * CameraX analyzer that runs ML Kit Latin text recognition on camera frames and passes each
 * recognized text block to a TextListener. Each frame is converted together with its rotation so
 * recognition sees it upright. Recognition runs asynchronously, so the ImageProxy is closed in the
 * completion listener, after either success or failure. CameraX delivers no new frames until the
 * current one is closed.
 */
package app.nav.util

import android.annotation.SuppressLint
import android.content.Context
import android.media.Image
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

class TextImageAnalyzer(private val context: Context, val textListener: TextListener) : ImageAnalysis.Analyzer {

    private val textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // A frame with no underlying image is closed at once, so analysis does not stall.
        if(imageProxy.image != null){
            val mediaImage: Image? = imageProxy.image
            var image: InputImage? = null
            if(mediaImage != null){
                image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            }
            if(image != null){
                textRecognizer.process(image)
                    .addOnSuccessListener { visionText ->
                        // Task completed successfully
                        for (block in visionText.textBlocks) {
                            // Called once per block, which can mean several calls for one frame,
                            // or none when no text is found.
                            textListener.onText(block.text)
                            Log.d("ImageAnalyzer", "Result: ${block.text}")
                        }
                    }
                    .addOnFailureListener {
                        // Task failed with an exception
                        Log.d("ImageAnalyzer", "failure: ${it.message}")
                    }
                    .addOnCompleteListener {
                        imageProxy.close()
                    }
            }
        }else{
            imageProxy.close()
        }
    }

    private companion object
}
