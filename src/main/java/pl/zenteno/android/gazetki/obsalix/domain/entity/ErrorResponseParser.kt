/*
 * Turns any Throwable into an ErrorApiResponse. For a Retrofit HttpException, its error body is
 * parsed as JSON; any other error parses an empty JSON object instead. If parsing throws, or the
 * !! meets a null result, the code returns a fresh ErrorApiResponse() with its defaults. The
 * object and the extension both delegate to the top-level function.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import com.google.gson.Gson
import retrofit2.HttpException

const val ERROR_CODE_NO_USER = 401
/**
 * These are the same codes 600–604 that ErrorApiResponse maps to messages.
 */
private const val ERROR_INVALID_PASSWORD = 600
private const val ERROR_NOT_FOUND_TOKEN = 601
private const val ERROR_ALREADY_ACTIVATED = 602
private const val ERROR_INACTIVE = 603
private const val ERROR_EMAIL_ALREADY_TAKEN = 604

fun getErrorApiResponse(e: Throwable?): ErrorApiResponse {
    return try {
        Gson().fromJson(
            (e as? HttpException)?.response()?.errorBody()?.string() ?: "{}",
            ErrorApiResponse::class.java
        )!!
    } catch (exception: Exception) {
        ErrorApiResponse()
    }
}

/**
 * The same parse for callers that reach it through ErrorResponseParser or as an extension.
 */
object ErrorResponseParser {
    /**
     * The call is fully qualified because an unqualified name inside the object would resolve to
     * this member and recurse.
     */
    fun getErrorApiResponse(e: Throwable?): ErrorApiResponse =
        pl.zenteno.android.gazetki.obsalix.domain.entity.getErrorApiResponse(e)
}

/**
 * The JVM name keeps this extension apart from the top-level function, which has the same
 * Throwable signature in this file.
 */
@JvmName("errorApiResponseOf")
fun Throwable.getErrorApiResponse(): ErrorApiResponse = getErrorApiResponse(this)
