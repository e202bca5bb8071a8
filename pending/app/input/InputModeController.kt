package app.input

import androidx.compose.runtime.mutableStateOf

/**
 * Manages the input mode state.
 *
 * @param initialMode The initial input mode.
 * @param onRequestInputModeChange Callback for requests to change the input mode.
 */
class InputModeController(
    initialMode: InputMode,
    /**
     * Callback for requests to change the input mode.
     */
    private val onRequestInputModeChange: (mode: InputMode) -> Boolean,
) : InputModeHandler {

    private val state = mutableStateOf(initialMode)

    /**
     * Writing an equal mode does not notify observers, since mutableStateOf compares values with
     * structural equality by default.
     */
    override fun updateMode(mode: InputMode) {
        state.value = mode
    }
}
