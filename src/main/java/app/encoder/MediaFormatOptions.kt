/*
 * Gathers video settings through a Builder and turns them into a MediaFormat for an encoder. build
 * fixes the values, and each toMediaFormat call copies them into a new video format.
 */
package app.encoder

import android.media.MediaFormat

/** The video format SurfaceEncoder asks VideoEncoder for, built from the app's MediaFormatConfig. */
class MediaFormatOptions private constructor(
    val colorFormat: Int,
    val bitRate: Int,
    val frameRate: Int,
    val iFrameInterval: Any,
    val mimeType: String,
    val width: Int,
    val height: Int
) {
    fun toMediaFormat(): MediaFormat = MediaFormat.createVideoFormat(mimeType, width, height).apply {
        setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat)
        setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        // The I-frame interval is stored as Any so a Float can be set as a float key. Any other
        // value must be a Number and is cut to an int, so a Double of 2.9 becomes 2; a value that
        // is not a Number throws ClassCastException.
        when (val interval = iFrameInterval) {
            is Float -> setFloat(MediaFormat.KEY_I_FRAME_INTERVAL, interval)
            else -> setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, (interval as Number).toInt())
        }
    }

    class Builder {
        private var colorFormat = 0
        private var bitRate = 0
        private var frameRate = 0
        /**
         * Without setters the options are AVC, an interval of 1 and zero for the other numbers.
         */
        private var iFrameInterval: Any = 1
        private var mimeType = MediaFormat.MIMETYPE_VIDEO_AVC
        private var width = 0
        private var height = 0

        fun colorFormat(value: Int) = apply { colorFormat = value }
        fun bitRate(value: Int) = apply { bitRate = value }
        fun frameRate(value: Int) = apply { frameRate = value }
        fun iFrameInterval(value: Any) = apply { iFrameInterval = value }
        fun mimeType(value: String) = apply { mimeType = value }
        fun width(value: Int) = apply { width = value }
        fun height(value: Int) = apply { height = value }
        fun build() = MediaFormatOptions(colorFormat, bitRate, frameRate, iFrameInterval, mimeType, width, height)
    }
}
