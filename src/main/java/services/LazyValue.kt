package services

abstract class LazyValue<A, T>(creator: (A) -> T) {

    @Volatile
    @JvmField
    var value: T? = null

    @JvmField
    var creator: ((A) -> T)? = creator

    // Creates the value once under the lock; the creator is released afterwards
    fun get(arg: A): T {
        // Once a non-null value is stored, the volatile read lets callers skip the lock.
        value?.let { return it }
        return synchronized(this) {
            value ?: creator!!.invoke(arg).also {
                value = it
                creator = null
            }
        }
    }
}
