/*
 * An OkHttp interceptor that stamps every outgoing request with a User-Agent built once from the
 * app name, the version, device build fields and the default language.
 */
package app.di2

import android.os.Build
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.util.Locale
import java.util.Objects
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor(appName : String, appVersion : String) : Interceptor {

    var userAgent : String

    /**
     * The fields are read once at construction, giving for example "App 2.1 (Android 13; MODEL;
     * BRAND; DEVICE; en)". A later locale change is not reflected unless userAgent is reassigned.
     */
    init {
        userAgent = "$appName $appVersion " +
                "(Android " + Build.VERSION.RELEASE + "; " +
                Build.MODEL + "; " +
                Build.BRAND + "; " +
                Build.DEVICE + "; " +
                Locale.getDefault().language + ")"
    }

    override fun intercept(chain : Interceptor.Chain) : Response {
        // header replaces any User-Agent the caller already set instead of adding a second one.
        val requestBuilder : Request.Builder = chain.request().newBuilder()
            .header("User-Agent", userAgent)
        // The request is built through the New Relic OkHttp instrumentation
        return chain.proceed(if (Objects.nonNull(requestBuilder)) OkHttp3Instrumentation.build(
            requestBuilder) else requestBuilder.build())
    }
}
