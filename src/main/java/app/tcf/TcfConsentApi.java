/*
 * Retrofit GET endpoint that returns TCF consent data as an RxJava Single; urlPathChunk fills the
 * {urlPathChunk} segment of the path.
 */
package app.tcf;

import pl.obsalix.rodo.tcf.TcfConsentData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import io.reactivex.Single;

public interface TcfConsentApi {
    @GET("/api/{urlPathChunk}/v1.0/tcf")
    Single<TcfConsentData> fetchTcfConsent(@Path("urlPathChunk") String urlPathChunk);
}
