/*
 * Reads and writes tutorial and geolocation-notification settings through TutorialRepository, with
 * no logic or state of its own. Each getter returns the repository value directly and each setter
 * writes straight through, so the repository alone decides persistence and defaults. Several
 * methods map to differently named or numbered repository members, as noted on them below.
 */
package app.interactor

import app.domain.TutorialRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTutorialState
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTutorialState
import pl.zenteno.android.gazetki.obsalix.domain.entity.LoadingCountTutorialState
import pl.zenteno.android.gazetki.obsalix.domain.entity.FirstTimeCountTutorialState

class TutorialSettingsUseCase(
    private val tutorialSettingsRepository: TutorialRepository
) {

    /**
     * Returns the geolocation notification close date as the repository stores it, a String that
     * is not parsed here.
     */
    fun getLastTutorialDate(): String {
        return tutorialSettingsRepository.getGeolocationNotificationCloseDate()
    }

    /**
     * Reads getGeolocationNotificationCount; setTutorialStep writes the same value.
     */
    fun getTutorialStep(): Int {
        return tutorialSettingsRepository.getGeolocationNotificationCount()
    }

    /**
     * Reads isTutorial300Shown; setTutorialShown writes the same flag.
     */
    fun isTutorial301Shown(): Boolean {
        return tutorialSettingsRepository.isTutorial300Shown()
    }

    /**
     * Null when the repository returns no stored state.
     */
    fun getTutorial301(): ShoppingListTutorialState? {
        return tutorialSettingsRepository.getTutorial301()
    }

    fun getTutorial302(): OfferTutorialState? {
        return tutorialSettingsRepository.getTutorial302()
    }

    fun isTutorial303Shown(): Boolean {
        return tutorialSettingsRepository.isTutorial303Shown()
    }

    fun getTutorial304(): LoadingCountTutorialState? {
        return tutorialSettingsRepository.getTutorial304()
    }

    fun getTutorial305(): FirstTimeCountTutorialState? {
        return tutorialSettingsRepository.getTutorial305()
    }

    /**
     * Reads isTutorial310Shown; setTutorialSeen writes the same flag.
     */
    fun isTutorial306Shown(): Boolean {
        return tutorialSettingsRepository.isTutorial310Shown()
    }

    /**
     * Writes the value that getLastTutorialDate reads back.
     */
    fun setLastTutorialDate(date: String) {
        tutorialSettingsRepository.setGeolocationNotificationCloseDate(date)
    }

    fun setTutorialStep(tutorialStep: Int) {
        tutorialSettingsRepository.setGeolocationNotificationCount(tutorialStep)
    }

    fun setTutorial303Shown(shown: Boolean) {
        tutorialSettingsRepository.setTutorial303Shown(shown)
    }

    fun setTutorial301(tutorial301: ShoppingListTutorialState) {
        tutorialSettingsRepository.setTutorial301(tutorial301)
    }

    fun setTutorial302(tutorial302: OfferTutorialState) {
        tutorialSettingsRepository.setTutorial302(tutorial302)
    }

    /**
     * Writes the flag read by isTutorial301Shown, through setTutorial300Shown.
     */
    fun setTutorialShown(shown: Boolean) {
        tutorialSettingsRepository.setTutorial300Shown(shown)
    }

    fun setTutorial304(tutorial304: LoadingCountTutorialState) {
        tutorialSettingsRepository.setTutorial304(tutorial304)
    }

    fun setTutorial305(tutorial305: FirstTimeCountTutorialState) {
        tutorialSettingsRepository.setTutorial305(tutorial305)
    }

    /**
     * Pairs with isTutorial306Shown through the repository's tutorial 310 flag.
     */
    fun setTutorialSeen(tutorialSeen: Boolean) {
        tutorialSettingsRepository.setTutorial310Shown(tutorialSeen)
    }
}
