/*
 * Timber debug tree that prefixes each message with the calling thread's name, as in "[main]
 * message".
 */
package app.logging

import timber.log.Timber

class ThreadPrefixTree : Timber.DebugTree() {
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        super.log(priority, tag, "[${Thread.currentThread().name}] $message", t)
    }
}
