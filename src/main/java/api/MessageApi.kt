package api

import io.reactivex.Single
import pl.obsalix.rodo.dynamic.DynamicMessageData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The consent board's dynamic message: the current board (version, address) and the company
 * details for the client.
 */
interface MessageApi {
    @GET("app/{client}/v1.0/message")
    fun getMessage(
        @Path("client") client: String,
        @Query("sdk") sdkVersion: String,
        @Query("package") packageName: String,
        @Query("app") platform: String,
        @Query("lang") locale: String
    ): Single<DynamicMessageData>
}
