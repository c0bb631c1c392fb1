/*
 * Hands out the shopping-Sunday calendar straight from CalendarRepository and adds no logic of its
 * own.
 */
package app.interactor

import app.domain.CalendarRepository

class CalendarInteractor(
    private val calendarRepository: CalendarRepository
) {

    fun getCalendar() = calendarRepository.getShoppingSundays()
}
