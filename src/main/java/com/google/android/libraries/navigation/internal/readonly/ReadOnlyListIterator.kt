/*
 * Forwards every ListIterator call to the wrapped list iterator, covering forward and backward
 * moves and index queries. It exposes no set, add or remove.
 */
package com.google.android.libraries.navigation.internal.readonly

/** A read-only iterator. Mutations throw [UnsupportedOperationException] */
internal class ReadOnlyListIterator<out E: Any>(delegate: ListIterator<E>) : ListIterator<E> {
  /**
   * The cursor state is held only by the delegate, so its nextIndex and previousIndex are reported
   * unchanged.
   */
  private val iterator: ListIterator<E> = delegate
  override operator fun hasNext(): Boolean = iterator.hasNext()
  override fun hasPrevious(): Boolean = iterator.hasPrevious()
  override operator fun next(): E = iterator.next()
  override fun nextIndex(): Int = iterator.nextIndex()
  override fun previous(): E = iterator.previous()
  override fun previousIndex(): Int = iterator.previousIndex()
}
