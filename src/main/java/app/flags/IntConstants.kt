/*
 * Companion exposes integer constants built by passing literals through an identity function.
 */
package app.flags

class IntConstants {

    companion object {
        fun identity(value: Int) = value
        val ONE = identity(1)
        private val THREE = identity(3)
        val TWO = identity(2)
    }
}
