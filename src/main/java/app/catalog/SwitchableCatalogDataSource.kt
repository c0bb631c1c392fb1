package app.catalog

import app.adretail.ApiAdretailDataSource
import app.entity.AppVersionEntity
import io.reactivex.Single

/**
 * A catalog source that forwards every call to the remote source; the mocked one is held but not
 * used.
 */
class SwitchableCatalogDataSource(
    val remoteDataSource: ApiAdretailDataSource,
    val mockedDataSource: ApiAdretailDataSource
) : ApiAdretailDataSource {
    override fun getAppVersion(apiKey: String): Single<AppVersionEntity> =
        remoteDataSource.getAppVersion(apiKey)
}
