package services

abstract class LazyValue(creator: (Any?) -> Any?) {

    @Volatile
    @JvmField
    var value: Any? = null

    @JvmField
    var creator: ((Any?) -> Any?)? = creator

    // Creates the value once under the lock; the creator is released afterwards
    fun get(arg: Any?): Any? {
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
