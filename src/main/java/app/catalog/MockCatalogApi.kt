package app.catalog

import app.adretail.ApiAdretailDataSource
import app.entity.AppVersionEntity
import io.reactivex.Single

/**
 * Answers without the network: the current version is the one this app was built as.
 */
class MockCatalogApi : ApiAdretailDataSource {
    override fun getAppVersion(apiKey: String): Single<AppVersionEntity> =
        Single.just(AppVersionEntity("1.6.32"))
}
