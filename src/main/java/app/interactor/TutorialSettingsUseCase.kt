package app.interactor

import app.repository.TutorialRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.TutorialState301
import pl.zenteno.android.gazetki.obsalix.domain.entity.TutorialState302
import pl.zenteno.android.gazetki.obsalix.domain.entity.TutorialState304
import pl.zenteno.android.gazetki.obsalix.domain.entity.TutorialState305

/**
 * Every call delegates straight to the repository; nothing is cached, so each getter reads the
 * stored value afresh.
 */
class TutorialSettingsUseCase(
    private val tutorialSettingsRepository: TutorialRepository
) {

    /**
     * The date is kept as a String and is not parsed or checked here.
     */
    fun getLastTutorialDate(): String {
        return tutorialSettingsRepository.getLastTutorialDate()
    }

    fun getTutorialStep(): Int {
        return tutorialSettingsRepository.getTutorialStep()
    }

    /**
     * Entries 301 and 303 have a shown flag; 301 also has a state object, while 306 can only be
     * read here.
     */
    fun isTutorial301Shown(): Boolean {
        return tutorialSettingsRepository.isTutorial301Shown()
    }

    fun getTutorial301(): TutorialState301 {
        return tutorialSettingsRepository.getTutorial301()
    }

    fun getTutorial302(): TutorialState302 {
        return tutorialSettingsRepository.getTutorial302()
    }

    fun isTutorial303Shown(): Boolean {
        return tutorialSettingsRepository.isTutorial303Shown()
    }

    fun getTutorial304(): TutorialState304 {
        return tutorialSettingsRepository.getTutorial304()
    }

    fun getTutorial305(): TutorialState305 {
        return tutorialSettingsRepository.getTutorial305()
    }

    fun isTutorial306Shown(): Boolean {
        return tutorialSettingsRepository.isTutorial306Shown()
    }

    fun setLastTutorialDate(date: String) {
        tutorialSettingsRepository.setLastTutorialDate(date)
    }

    fun setTutorialStep(tutorialStep: Int) {
        tutorialSettingsRepository.setTutorialStep(tutorialStep)
    }

    fun setTutorial303Shown(shown: Boolean) {
        tutorialSettingsRepository.setTutorial303Shown(shown)
    }

    fun setTutorial301(tutorial301: TutorialState301) {
        tutorialSettingsRepository.setTutorial301(tutorial301)
    }

    fun setTutorial302(tutorial302: TutorialState302) {
        tutorialSettingsRepository.setTutorial302(tutorial302)
    }

    /**
     * setTutorialShown and setTutorialSeen are separate setters and write separate values.
     */
    fun setTutorialShown(shown: Boolean) {
        tutorialSettingsRepository.setTutorialShown(shown)
    }

    fun setTutorial304(tutorial304: TutorialState304) {
        tutorialSettingsRepository.setTutorial304(tutorial304)
    }

    fun setTutorial305(tutorial305: TutorialState305) {
        tutorialSettingsRepository.setTutorial305(tutorial305)
    }

    fun setTutorialSeen(tutorialSeen: Boolean) {
        tutorialSettingsRepository.setTutorialSeen(tutorialSeen)
    }
}
