/*
 * Holds video encoding parameters that can be filled only through the nested Builder. Every field
 * uses Delegates.notNull, so each with* setter must be called before build(), which copies the
 * builder's values into a fresh instance through the private setters.
 */
package app.media

import kotlin.properties.Delegates

/**
 * The private constructor leaves Builder.build() as the only way to obtain an instance.
 */
class MediaFormatConfig private constructor() {
  var colorFormat: Int by Delegates.notNull()
    private set
  var mimeType: String by Delegates.notNull()
    private set
  var width: Int by Delegates.notNull()
    private set
  var height: Int by Delegates.notNull()
    private set
  var bitRate: Int by Delegates.notNull()
    private set
  var frameRate: Int by Delegates.notNull()
    private set
  /**
   * Declared as Any, so the builder accepts any non-null object and this class does no type
   * checking on it.
   */
  var iFrameInterval by Delegates.notNull<Any>()
    private set

  class Builder {
    private var colorFormat: Int by Delegates.notNull()
    private var mimeType: String by Delegates.notNull()
    private var width: Int by Delegates.notNull()
    private var height: Int by Delegates.notNull()
    private var bitRate: Int by Delegates.notNull()
    private var frameRate: Int by Delegates.notNull()
    private var iFrameInterval by Delegates.notNull<Any>()

    fun withColorFormat(colorFormat: Int): Builder {
      this.colorFormat = colorFormat
      return this
    }

    fun withMimeType(mimeType: String): Builder {
      this.mimeType = mimeType
      return this
    }

    fun withWidth(width: Int): Builder {
      this.width = width
      return this
    }

    fun withHeight(height: Int): Builder {
      this.height = height
      return this
    }

    fun withBitRate(bitRate: Int): Builder {
      this.bitRate = bitRate
      return this
    }

    fun withFrameRate(frameRate: Int): Builder {
      this.frameRate = frameRate
      return this
    }

    fun withIFrameInterval(iFrameInterval: Any): Builder {
      this.iFrameInterval = iFrameInterval
      return this
    }

    /**
     * Reading an unset notNull property throws IllegalStateException, so a missing setter makes
     * build() fail at the first unset field in the order read here; for example, if colorFormat
     * was never set, that read fails first.
     */
    fun build(): MediaFormatConfig {
      val mediaCodecConfiguration = MediaFormatConfig()
      mediaCodecConfiguration.colorFormat = colorFormat
      mediaCodecConfiguration.mimeType = mimeType
      mediaCodecConfiguration.width = width
      mediaCodecConfiguration.height = height
      mediaCodecConfiguration.bitRate = bitRate
      mediaCodecConfiguration.frameRate = frameRate
      mediaCodecConfiguration.iFrameInterval = iFrameInterval
      return mediaCodecConfiguration
    }
  }
}
