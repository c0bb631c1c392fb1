/*
 * Wraps either a Google Play services Task or a Huawei HMF Task and attaches success and failure
 * callbacks to whichever one is held. PlatformDispatch picks the hms or gms branch. Each method
 * returns this so calls can be chained. The getters cast the stored instance, so the branch that
 * runs must match the wrapped task type.
 */
package app.task

import com.google.android.gms.tasks.Task
import services.InstanceHolder
import services.PlatformDispatch

/**
 * Adapts platform tasks (Google and Huawei) to callbacks.
 */
class TaskAdapter : InstanceHolder {

    constructor(instance: Task<*>) : super(instance)
    constructor(instance: com.huawei.hmf.tasks.Task<*>) : super(instance)

    fun onFailure(listener: (Exception) -> Unit): TaskAdapter {
        PlatformDispatch.callOnPlatform(
            hms = {
                getHuaweiTask()
                    .addOnFailureListener(HuaweiFailureListener(listener))
            },
            gms = {
                getGmsTask()
                    .addOnFailureListener {
                        exception ->
                        listener.invoke(exception)
                    }
            }
        )

        return this
    }

    fun onSuccess(listener: (Any?) -> Unit): TaskAdapter {
        PlatformDispatch.callOnPlatform(
            hms = {
                getHuaweiTask()
                    .addOnSuccessListener(HuaweiSuccessListener(listener))
            },
            gms = {
                getGmsTask()
                    .addOnSuccessListener { listener.invoke(it) }
            })
        return this
    }

    /**
     * Unchecked cast that throws ClassCastException when a Huawei task is held.
     */
    @Suppress("UNCHECKED_CAST")
    fun getGmsTask(): Task<Any?> = instance as Task<Any?>

    @Suppress("UNCHECKED_CAST")
    fun getHuaweiTask(): com.huawei.hmf.tasks.Task<Any?> = instance as com.huawei.hmf.tasks.Task<Any?>
}
