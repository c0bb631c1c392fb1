package rx

import io.reactivex.Scheduler

/**
 * Hands out the schedulers the view models and workers subscribe and observe on: background work
 * on io, results on the main thread (ui and mainThread name the same scheduler).
 */
interface SchedulerProvider {
    fun io(): Scheduler

    fun ui(): Scheduler

    fun mainThread(): Scheduler = ui()

    fun ioScheduler(): Scheduler = io()
}
