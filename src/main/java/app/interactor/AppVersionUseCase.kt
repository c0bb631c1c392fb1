/*
 * Returns the repository's fetchAppVersion Single unchanged, with no caching or mapping of its
 * own.
 */
package app.interactor

import app.domain.AppVersionRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.AppVersion

class AppVersionUseCase(
    private val appVersionRepository: AppVersionRepository
) {

    fun getAppVersion(): io.reactivex.Single<AppVersion> {
        return appVersionRepository.fetchAppVersion()
    }
}
