package app.callback

/**
 * The steps of an app-update flow as the update manager drives them.
 */
interface ProgressCallback {
    fun onStart()

    fun onStop()

    fun onProgress(value: Int, maxValue: Int)

    fun onFinish()
}
