/*
 * Defines the Koin modules that supply the app's two HTTP APIs, the general ApiService and the
 * catalog API, under the qualifiers REMOTE, MOCKED and DEVELOP. The REMOTE bindings build Retrofit
 * clients over one shared OkHttpClient, and the MOCKED bindings return in-memory mock
 * implementations. The DEVELOP binding for each API comes from one of two module pairs. One wraps
 * both REMOTE and MOCKED in a switchable source. The other simply reuses REMOTE. Which modules are
 * loaded decides what DEVELOP resolves to.
 */
package app.di2

import app.api.ApiService
import app.api.MockLeafletApi
import app.api.SwitchableDataSource
import app.adretail.ApiAdretailDataSource as CatalogApi
import app.catalog.MockCatalogApi
import app.catalog.SwitchableCatalogDataSource
import app.extras.logDebug
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.zenteno.android.gazetki.obsalix.Constants
import pl.zenteno.android.gazetki.obsalix.util.time.GsonLocalDateAdapter
import pl.zenteno.android.gazetki.obsalix.util.time.GsonLocalDateTimeAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val networkModule: Module = module {

    single<OkHttpClient> {
        createHttpClient()
    }

    single<ApiService>(named("REMOTE")) {

        // The environment is read only when this single is first created, so later environment
        // changes do not reach an instance that already exists.
        val env: Constants.Environment = Constants.getSelectedEnvironment(androidApplication())

        val okHttpClient: OkHttpClient = get()
        // A JVM system property overrides the environment choice. If it is unset, BETA picks the
        // beta host and every other environment picks the production host; Retrofit rejects a base
        // URL that does not end in a slash.
        val baseUrl: String = System.getProperty("gazetki.api.baseUrl") ?: when (env) {
            Constants.Environment.BETA -> "https://api-beta.shopper.example/api/v1/"
            else -> "https://api-mobile.shopper.example/api/v1/"
        }

        // These adapters let responses carry LocalDate and LocalDateTime fields, which Gson does
        // not map on its own.
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(LocalDate::class.java, GsonLocalDateAdapter())
            .registerTypeAdapter(LocalDateTime::class.java, GsonLocalDateTimeAdapter())
            .create()

        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        retrofit.create(ApiService::class.java)
    }

    single<CatalogApi>(named("REMOTE")) {

        val env: Constants.Environment = Constants.getSelectedEnvironment(androidApplication())

        val okHttpClient: OkHttpClient = get()
        // This uses its own system property, so the catalog host can be overridden independently
        // of the ApiService host.
        val baseUrl: String = System.getProperty("gazetki.catalog.baseUrl") ?: when (env) {
            Constants.Environment.BETA -> "https://api-rc.offers-feed.example/cdd/"
            else -> "https://api.offers-feed.example/cdd/"
        }

        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(LocalDate::class.java, GsonLocalDateAdapter())
            .registerTypeAdapter(LocalDateTime::class.java, GsonLocalDateTimeAdapter())
            .create()

        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        retrofit.create(CatalogApi::class.java)
    }

}

val mockModule: Module = module {

    single<ApiService>(named("MOCKED")) {
        MockLeafletApi()
    }
    single<CatalogApi>(named("MOCKED")) {
        MockCatalogApi()
    }

}


// DEVELOP bindings that can switch between the remote and the mocked source
val dkDevelopModule = module {
    // Resolving this needs both networkModule and mockModule loaded, since it looks up the REMOTE
    // and MOCKED bindings.
    single<ApiService>(named("DEVELOP")) {
        SwitchableDataSource(
            get(named("REMOTE")),
            get(named("MOCKED"))
        )
    }
}

val ekDevelopModule = module {
    single<CatalogApi>(named("DEVELOP")) {
        SwitchableCatalogDataSource(
            get(named("REMOTE")),
            get(named("MOCKED"))
        )
    }
}

// DEVELOP bindings that always delegate to the remote source
val ekRemoteModule = module {
    // This binds the same DEVELOP qualifier as ekDevelopModule, so only one of the two should be
    // loaded.
    single<CatalogApi>(named("DEVELOP")) {
        get<CatalogApi>(named("REMOTE"))
    }
}

val dkRemoteModule = module {
    single<ApiService>(named("DEVELOP")) {
        get<ApiService>(named("REMOTE"))
    }
}

fun createHttpClient(): OkHttpClient {

    val loggingInterceptor = HttpLoggingInterceptor { message ->
        logDebug("SHOPPER>>intercept", message)
    }

    // At level NONE the interceptor passes traffic through without emitting any messages to
    // logDebug.
    loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

    // Both timeouts are 60 seconds. Application interceptors run in the order they are added, so
    // the User-Agent interceptor runs before the logging interceptor.
    return OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(UserAgentInterceptor("Shopper", "1.6.32"))
        .addInterceptor(loggingInterceptor)
        .build()
}
