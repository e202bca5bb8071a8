/*
 * Declares two callbacks that each receive a path string: changed and cleared.
 */
package listeners

public interface ValueListener {
    fun onValueChanged(path: String)
    fun onValueCleared(path: String)
}
