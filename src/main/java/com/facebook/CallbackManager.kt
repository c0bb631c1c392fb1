package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

interface CallbackManagerCompat : CallbackManager {
    /**
     * Handles an activity result.
     *
     * @param requestCode the request code the activity was started with
     * @param resultCode the result code returned by the activity
     * @param data the result data, if any
     * @return whether the result was handled
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        /**
         * Creates an instance of CallbackManager.
         *
         * @return an instance of CallbackManager.
         */
        @JvmStatic
        fun create(): CallbackManager {
            // Each call builds a new CallbackManagerImpl. Nothing is cached, so two calls never
            // return the same instance.
            return CallbackManagerImpl()
        }
    }

    /**
     * Holds the parameters of an activity result.
     */
    data class ActivityResultParameters(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?)
}
