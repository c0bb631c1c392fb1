package app.adretail

import app.entity.AppVersionEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The catalog (adretail) API: it tells the current version of the app.
 */
interface ApiAdretailDataSource {
    @GET("app-version")
    fun getAppVersion(@Header("X-Api-Key") apiKey: String): Single<AppVersionEntity>
}
