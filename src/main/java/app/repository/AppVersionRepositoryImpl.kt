/*
 * Fetches the app version from the remote data source as a one-value stream and turns the returned
 * entity into the domain AppVersion model; no result is stored locally.
 */
package app.repository

import app.adretail.ApiAdretailDataSource
import app.domain.AppVersionRepository
import app.domain.UserRepository
import app.entity.AppVersionEntity
import pl.zenteno.android.gazetki.obsalix.domain.entity.AppVersion
import io.reactivex.Single

class AppVersionRepositoryImpl(
    private val apiAdretailDataSource: ApiAdretailDataSource,
    private val userRepository: UserRepository
) : AppVersionRepository {

    override fun fetchAppVersion(): Single<AppVersion> {
        return apiAdretailDataSource.getAppVersion("HvWhCbRmPJ7UouDAtjiYfp7cau8afbkBCqw4SSRNSzEsanNp").map {
            it.fromEntity()
        }
    }

    private fun AppVersionEntity.fromEntity(): AppVersion {
        return AppVersion.from(this)
    }
}
