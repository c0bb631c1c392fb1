package app.logging

class ThreadPrefixTree : en.a_2.a_3() {
    override fun n(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // Prefixes every message with the calling thread's name, for example "[main] loaded".
        super.n(priority, tag, "[${Thread.currentThread().name}] $message", t)
    }
}
