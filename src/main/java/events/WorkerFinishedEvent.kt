package events

import java.util.UUID

/**
 * Posted when the location request is settled: with the id of the enqueued location worker when
 * the location can be fetched, or with no worker when it cannot.
 */
class WorkerFinishedEvent(val workerId: UUID?, val hasWorker: Boolean) {

    val isRunning: Boolean get() = hasWorker

    val isLocationAvailable: Boolean get() = hasWorker

    fun isSuccess(): Boolean = hasWorker
}
