/*
 * Builds a CameraX preview and analysis pipeline once the process camera provider is ready, then
 * answers two sets of callbacks: BarcodeListener from the analyzer and SparePartDetailsView from
 * the lookup. A read value is shown on screen and handed to a fresh LoadingCallback, whose answer
 * either shows a toast or opens the success screen. The camera field stays null until binding
 * finishes, so the torch button does nothing before then.
 */
package com.galletor.reprime.ui.barcode.view

import android.content.Intent
import android.os.Bundle
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.api.model.SparePartDetails
import app.databinding.CameraBinding
import app.loader.LoadingCallback
import app.repository.SparePartDetailsRepository
import app.ui.AppUtils
import app.view.SparePartDetailsView
import barcode.BarcodeAnalyzer
import barcode.BarcodeBoxView
import barcode.BarcodeListener
import com.galletor.reprime.base.REBaseActivity
import com.google.gson.Gson
import com.rena.galletor.reprime.R

/**
 * The spare-part check's scan screen: the camera preview with BarcodeAnalyzer boxing the barcode it
 * reads; the part number read is looked up (LoadingCallback, SparePartDetailsRepository) and a
 * genuine part opens BarcodeSuccessActivity with its details. Close leaves the scan; Torch turns the
 * camera's torch on and off.
 */
class BarcodeScannerActivity : REBaseActivity(), BarcodeListener, SparePartDetailsView {
    private lateinit var binding: CameraBinding
    private lateinit var boxView: BarcodeBoxView
    /**
     * Assigned only inside the provider listener in startCamera, after the use cases are bound.
     */
    private var camera: Camera? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_barcode_scanner)
        boxView = BarcodeBoxView(this)
        binding.rootLayout.addView(boxView)
        binding.imageView2.setOnClickListener { finish() }
        binding.torch.setOnClickListener {
            // Toggles the torch: a state of ON turns it off, while OFF or a not-yet-known (null)
            // state turns it on.
            camera?.let { it.cameraControl.enableTorch(it.cameraInfo.torchState.value != TorchState.ON) }
        }
        startCamera()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main thread once the future completes, so get() here returns
        // without waiting.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(binding.previewView.getSurfaceProvider())
            }
            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy, so each
            // analysis sees the newest frame.
            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            // The analyzer gets the preview's width and height as they are when this listener
            // runs, as floats.
            imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this), BarcodeAnalyzer(this, boxView,
                binding.previewView.width.toFloat(), binding.previewView.height.toFloat(), this))
            // Clears any earlier bindings so that only this preview and analysis are bound to the
            // back camera.
            cameraProvider.unbindAll()
            // Binding to this activity's lifecycle starts and stops the camera along with the
            // activity.
            camera = cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)
        }, ContextCompat.getMainExecutor(this))
    }

    override fun onBarcodeScanned(value: String) {
        binding.result.text = value
        // Every scanned value starts its own lookup through a new LoadingCallback; nothing here
        // stops a repeat scan from starting another.
        LoadingCallback(this, SparePartDetailsRepository()).load(value)
    }

    override fun onScanFailed() {
        // A failed read replaces whatever result text was shown before.
        binding.result.setText(R.string.barcode_not_read)
    }

    override fun showDetailsError(error: String) {
        AppUtils.showToast(this, error)
    }

    override fun showSparePartDetails(details: SparePartDetails) {
        // The details travel as Gson JSON under "DATA", so the receiving screen must parse them
        // with the same model.
        startActivity(Intent(this, BarcodeSuccessActivity::class.java).putExtra("DATA", Gson().toJson(details)))
    }
}
