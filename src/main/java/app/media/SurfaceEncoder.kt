/*
 * Wraps a VideoEncoder so callers can create it from a MediaFormatConfig, feed it Bitmaps, and
 * start or stop streaming. The constructor picks a canvas mode string and then creates the
 * encoder, registering itself as the EncoderCallback. encodeBitmap, start and stop delegate to
 * that encoder and log the exceptions they catch instead of rethrowing them.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.os.Build
import android.util.Log
import app.encoder.EncoderCallback
import app.encoder.MediaFormatOptions
import app.encoder.VideoEncoder
import app.ui.AppLog
import java.io.IOException
import java.net.UnknownHostException

class SurfaceEncoder @Throws(IOException::class) constructor(
  context: Context,
  mediaFormatConfiguration: MediaFormatConfig,
  isDeviceSoftwareCanvas: Boolean
) : EncoderCallback {

    private var encoder: VideoEncoder? = null
  private val context: Context = context.applicationContext
  private var canvasMode: String
  private val tag = SurfaceEncoder::class.java.simpleName

  private companion object {}

  init {
    // Above TIRAMISU the software canvas is used regardless of the flag; at or below it, the
    // hardware canvas is chosen only when isDeviceSoftwareCanvas is false, so SDK 33 with false
    // gives "hardwareCanvas".
    canvasMode = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
      "softwareCanvas"
    } else if (!isDeviceSoftwareCanvas) {
      "hardwareCanvas"
    } else {
      "softwareCanvas"
    }
    configureEncoder(mediaFormatConfiguration)
  }

  @Throws(IOException::class)
  private fun configureEncoder(mediaFormatConfiguration: MediaFormatConfig) {
    val options =
        MediaFormatOptions.Builder()
            .colorFormat(mediaFormatConfiguration.colorFormat)
            .bitRate(mediaFormatConfiguration.bitRate)
            .frameRate(mediaFormatConfiguration.frameRate)
            .iFrameInterval(mediaFormatConfiguration.iFrameInterval)
            .mimeType(mediaFormatConfiguration.mimeType)
            .width(mediaFormatConfiguration.width)
            .height(mediaFormatConfiguration.height)
            .build()
    encoder = VideoEncoder(context, options, this)
  }

  /**
   * Receives encoder errors through the callback registered in configureEncoder and only writes a
   * debug log line.
   */
  override fun onError(e: Exception) {
    Log.d("Crash", "onEncoderError")
  }

  fun encodeBitmap(bitmap: Bitmap) {
    Log.d(tag, "Canvas: $canvasMode")
    try {
        // If the encoder is null the call is skipped; any Exception thrown while encoding is
        // logged with its message.
        encoder?.encodeBitmap(bitmap, canvasMode)
    } catch (e: java.lang.Exception) {
      Log.d(tag, e.localizedMessage ?: e.toString())
    }
  }

  @Throws(UnknownHostException::class)
  fun start() {
    try {
        encoder?.startStreaming()
    } catch (e: java.lang.RuntimeException) {
      e.printStackTrace()
    }
  }

  /**
   * Only CodecException and IllegalStateException are caught here; any other exception from
   * stopEncoding reaches the caller.
   */
  fun stop() {
    try {
        encoder?.stopEncoding()
    } catch (e: MediaCodec.CodecException) {
      e.printStackTrace()
      AppLog.logDebug(tag, "MediaCodecException on stop")
    } catch (e: java.lang.IllegalStateException) {
      e.printStackTrace()
      AppLog.logDebug(tag, "IllegalStateException on stop")
    }
  }
}
