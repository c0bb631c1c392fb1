package app.interactor

import app.repository.CalendarRepository

/**
 * Thin pass-through to the repository, with no caching or mapping here.
 */
class CalendarInteractor(
    private val calendarRepository: CalendarRepository
) {

    fun getCalendar() = calendarRepository.getCalendar()
}
