package app.encoder

/** Told when the video encoder fails (SurfaceEncoder is one). */
interface EncoderCallback {
    fun onError(e: Exception)
}
