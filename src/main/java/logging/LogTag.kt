package logging

/**
 * Log tags named after a class, cut to the 23 characters android.util.Log accepts.
 */
object LogTag {
    @JvmStatic
    fun forClass(cls: Class<*>): String = cls.simpleName.take(23)
}
