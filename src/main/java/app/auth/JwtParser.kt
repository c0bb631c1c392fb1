/*
 * Decodes the payload segment of a dot-separated JWT into TokenData with Gson, and checks its exp
 * claim against the current time in seconds. The signature segment is never read.
 */
package app.auth

import android.util.Base64
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import pl.zenteno.android.gazetki.obsalix.domain.entity.TokenData
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

object JwtParser {

    fun parseToken(jwtEncoded: String): TokenData? {
        try {
            val parts = jwtEncoded.split("\\.".toRegex()).toTypedArray()
            // With fewer than two segments there is no payload, so null is returned.
            if (parts.size > 1) {
                val decodedJwt = decodeBase64Payload(parts[1])
                return GsonInstrumentation.fromJson(Gson(), decodedJwt, TokenData::class.java)
            }
        } catch (e: UnsupportedEncodingException) {
            return null
        }

        return null
    }

    fun decodeBase64Payload(payload: String): String {
        val decodedBytes = Base64.decode(payload, Base64.URL_SAFE)
        val charset = Charset.forName("UTF-8")
        return String(decodedBytes, charset)
    }

    /**
     * Parsing returns null when there are fewer than two segments, and then the token counts as
     * not expired. exp is in seconds: for example, exp 1000 with a current time of 1001 s gives
     * true.
     */
    fun isTokenExpired(jwtEncoded: String): Boolean =
        parseToken(jwtEncoded)
            ?.exp
            ?.let { it < System.currentTimeMillis() / 1000 }
            ?: false
}
