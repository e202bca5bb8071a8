/*
 * Forwards hasNext and next to a wrapped iterator and exposes only Kotlin's read-only Iterator,
 * which declares no remove.
 */
package com.google.android.libraries.navigation.internal.readonly

/** A read-only iterator. Mutations throw [UnsupportedOperationException] */
internal class ReadOnlyIterator<out E: Any>(delegate: Iterator<E>) : Iterator<E> {
  /**
   * The cursor lives in the delegate alone, so advancing the delegate elsewhere also moves this
   * view.
   */
  private val iterator: Iterator<E> = delegate
  override operator fun hasNext(): Boolean = iterator.hasNext()
  override operator fun next(): E = iterator.next()
}
