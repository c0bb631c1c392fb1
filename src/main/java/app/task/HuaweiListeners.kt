package app.task

import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener

/**
 * Hands a Huawei task's result to the Kotlin listener.
 */
class HuaweiSuccessListener(private val listener: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        listener.invoke(result)
    }
}

/**
 * Hands a Huawei task's failure to the Kotlin listener.
 */
class HuaweiFailureListener(private val listener: (Exception) -> Unit) : OnFailureListener {
    override fun onFailure(e: Exception) {
        listener.invoke(e)
    }
}
