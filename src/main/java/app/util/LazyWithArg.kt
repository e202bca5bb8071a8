package app.util

/**
 * Similar to [kotlin.lazy], allows to have a lazily initialized property, however it
 * supports passing argument to the initializer.
 */
class LazyWithArg<out T, A>(creator: (A) -> T) {
    @Volatile private var value: T? = null
    private var creator: ((A) -> T)? = creator

    fun getOrCreate(arg: A): T {
        val cached = value
        if (cached != null) {
            return cached
        }
        // Checked again under the lock so the creator runs once; args from later calls are
        // ignored.
        return synchronized(this) {
            value ?: creator!!(arg).also {
                value = it
                creator = null
            }
        }
    }
}
