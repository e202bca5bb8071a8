/*
 * Contract for a closable sink that accepts elements by offer or suspending send.
 */
package app.sync

interface Sender<in E> {
    fun offer(element: E): Any?
    suspend fun send(element: E)
    fun invokeOnClose(handler: (Throwable?) -> Unit)
    fun close(cause: Throwable? = null): Boolean
    val isClosedForSend: Boolean
}
