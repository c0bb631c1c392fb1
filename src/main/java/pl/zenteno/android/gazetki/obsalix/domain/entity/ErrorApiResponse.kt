/*
 * Gson parses the API error body into this type, which holds a numeric code and a message.
 * messageRes turns the code into a string resource to show.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import com.google.gson.annotations.SerializedName
import resources.R

data class ErrorApiResponse(
    @SerializedName("code") val code: Int = -1,
    @SerializedName("message") val message: String = "Wystąpił błąd",
) {

    val messageRes: Int @JvmName("messageRes") get() {
        return errorCodes[code] ?: R.string.error_default_toast
    }

    fun getMessageRes(): Int = messageRes

    override fun toString(): String {
        return "ErrorApiResponse(code=$code, message=$message)"
    }

    companion object {
        /**
         * Code 601 maps to the same default text as unknown codes.
         */
        private val errorCodes = hashMapOf(
            600 to R.string.error_code_600,
            601 to R.string.error_default_toast,
            602 to R.string.error_code_602,
            603 to R.string.error_code_603,
            604 to R.string.error_code_604
        )
    }
}
