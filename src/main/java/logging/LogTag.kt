package logging

object LogTag {
    /**
     * The class's simple name, cut to the 23 characters android.util.Log tags allowed before API 26.
     */
    @JvmStatic
    fun forClass(cls: Class<*>): String = cls.simpleName.take(23)
}
