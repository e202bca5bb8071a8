package util

/**
 * Null-safe string helpers.
 */
object StringUtils {
    fun startsWith(text: String?, prefix: String): Boolean = text?.startsWith(prefix) ?: false

    fun textEquals(text: String?, other: String, ignoreCase: Boolean): Boolean =
        text?.equals(other, ignoreCase) ?: false

    /** An analytics label form of a name: trimmed, lower-case, spaces as underscores ("Home Base" -> "home_base"). */
    fun format(name: String): String = name.trim().lowercase().replace(' ', '_')

    fun padStart(text: String, length: Int, padChar: Char): String = text.padStart(length, padChar)
}
