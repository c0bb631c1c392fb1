/*
 * Turns each connectivity broadcast into one of two listener calls, chosen by whether
 * ConnectivityManager currently reports an active network; the intent's contents are never read.
 */
package pl.zenteno.android.gazetki.obsalix.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import common.NetworkStateListener as OnNetworkChangeListener

class NetworkChangeReceiver(
    private val onNetworkChangeListener: OnNetworkChangeListener
) : BroadcastReceiver() {

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // This checks only that a default network exists, not what that network can reach.
        return connectivityManager.activeNetwork != null
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context counts as no network and calls onNetworkUnavailable.
        if (context != null && isNetworkAvailable(context)) {
            onNetworkChangeListener.onNetworkAvailable()
        } else {
            onNetworkChangeListener.onNetworkUnavailable()
        }
    }
}
