/*
 * Wraps a Waiter and tags it in its string representation.
 */
package app.sync

import coroutines.Waiter

internal class WaiterHolder(@JvmField val waiter: Waiter) {
    override fun toString() = "WaiterEB($waiter)"
}
