/*
 * Analyzes CameraX frames with ML Kit: the first readable barcode value goes to the listener, and
 * each detected box is scaled onto the preview and drawn by the box view. Scale factors are set
 * for each frame before the scan starts and are read when the results arrive. A frame with an
 * image stays open until about two seconds after its analysis began, which holds back later
 * frames.
 */
package barcode

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BarcodeAnalyzer(
    private val context: Context,
    private val boxView: BarcodeBoxView,
    private val previewWidth: Float,
    private val previewHeight: Float,
    private var callback: BarcodeListener?
) : ImageAnalysis.Analyzer {
    private var scaleX = 1f
    private var scaleY = 1f

    private fun translateX(x: Float) = x * scaleX
    private fun translateY(y: Float) = y * scaleY

    private var lastAnalysisTime = 0L

    /**
     * Set on every frame, even one without an image, in milliseconds since the epoch.
     */
    fun getLastAnalysisTime() : Long {
        return lastAnalysisTime;
    }

    /**
     * Scales each edge without any offset, e.g. with scaleX 2.25 and scaleY 2, Rect(100, 50, 200,
     * 150) becomes RectF(225, 100, 450, 300).
     */
    private fun adjustBoundingRect(rect: Rect) = RectF(
        translateX(rect.left.toFloat()),
        translateY(rect.top.toFloat()),
        translateX(rect.right.toFloat()),
        translateY(rect.bottom.toFloat())
    )


    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(image: ImageProxy) {
        val mediaImage = image.image
        lastAnalysisTime = System.currentTimeMillis();
        if (mediaImage != null) {
            // The axes are crossed: preview width is divided by frame height, e.g. a 1080-wide
            // preview over a 640x480 frame gives 1080 / 480 = 2.25.
            scaleX = previewWidth / mediaImage.height
            scaleY = previewHeight / mediaImage.width

            val inputImage = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)
            val options = BarcodeScannerOptions.Builder().build()
            val barcodeScanner = BarcodeScanning.getClient(options)
            // An empty result clears the box with an empty rectangle, while a barcode without a
            // bounding box leaves the box unchanged.
            barcodeScanner.process(inputImage).addOnSuccessListener { barcodes ->
                if (barcodes.isNotEmpty()) {
                    for (barcode in barcodes) {
                        Log.e("SUCCESS", "SUCCESS");
                        // A barcode whose value can't be read reports nothing. Clearing the
                        // callback blocks later scans and failures from being reported. Later
                        // barcodes only move the box.
                        barcode.rawValue?.let {
                            callback?.onBarcodeScanned(it)
                            callback =null;
                        }
                        val bounds = barcode.boundingBox
                        if (bounds != null) boxView.setRect(adjustBoundingRect(bounds))
                    }
                } else
                    boxView.setRect(RectF())
            }.addOnFailureListener { exception ->
                callback?.onScanFailed()
            }
                .addOnCompleteListener { task ->
                    barcodeScanner.close()
                    // Keep the frame open for at least two seconds after analysis started
                    CoroutineScope(Dispatchers.Default).launch {
                        // E.g. a scan that took 300 ms waits 1700 ms, and a negative value makes
                        // delay return at once.
                        delay(2000 - (System.currentTimeMillis() - lastAnalysisTime));
                        image.close()
                        mediaImage.close()
                    }
                }
        } else {
            image.close()
        }
    }


}
