package api

import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the consent board's server, the host the board's pages are on.
 */
object ApiClient {
    private const val BASE_URL = "https://privacy.example/"

    /**
     * Built at each call (the board is polled once an hour), so the setting gazetki.board.baseUrl
     * (a system property, e.g. a local stand-in server) is read each time; BASE_URL stays the default.
     */
    fun retrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(System.getProperty("gazetki.board.baseUrl") ?: BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
}
