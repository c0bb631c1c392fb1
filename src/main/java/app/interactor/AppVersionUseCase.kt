package app.interactor

import app.repository.AppVersionRepository

/**
 * Adds no logic; the result is whatever the repository returns.
 */
class AppVersionUseCase(
    private val appVersionRepository: AppVersionRepository
) {

    fun getAppVersion(): ve.y_2<*> {
        return appVersionRepository.getAppVersion()
    }
}
