/*
 * Describes a network operation's status. success and running return shared instances, while
 * failed creates a new state carrying an optional message.
 */
package app.network

import pl.zenteno.android.gazetki.obsalix.domain.Status

data class NetworkState private constructor (
    val status: Status,
    val msg: String? = null
) {

    companion object {
        private val SUCCESS = NetworkState(status = Status.SUCCESS)
        val RUNNING = NetworkState(status = Status.RUNNING)

        val success get() = SUCCESS
        val running get() = RUNNING
        fun failed(msg: String?) = NetworkState(
            status = Status.FAILED, msg = msg
        )
    }
}
