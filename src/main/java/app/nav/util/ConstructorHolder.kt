package app.nav.util

/**
 * Keeps the function that creates an [InstanceT] from an [InputT].
 */
open class ConstructorHolder<InstanceT, InputT>(constructor: (InputT) -> InstanceT) {
    private val constructor: ((InputT) -> InstanceT)?

    init {
        this.constructor = constructor
    }

}
