package app.input

/**
 * A value class representing the input mode of the application.
 */
@JvmInline
value class InputMode private constructor(private val value: Int) {
    /**
     * Matching works although each getter builds a new instance, because value classes compare the
     * wrapped Int.
     */
    override fun toString() = when (this) {
        touch -> "Touch"
        keyboard -> "Keyboard"
        else -> "Error"
    }

    companion object {
        /** A touch input mode. */
        val touch: InputMode
            get() = InputMode(1)

        /** A keyboard input mode. */
        val keyboard: InputMode
            get() = InputMode(2)
    }
}
