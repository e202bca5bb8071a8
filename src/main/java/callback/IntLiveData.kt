package callback

/**
 * Told about a list row by its position: a value picked or changed in it, or its options opened.
 */
interface IntLiveData<T> {
    fun onItemSelected(position: Int, value: T)

    fun onItemUpdated(position: Int, value: T)

    fun onOptionsClicked(position: Int)
}
