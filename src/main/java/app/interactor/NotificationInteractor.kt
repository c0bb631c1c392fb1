package app.interactor

import app.repository.NotificationRepository

/**
 * Forwards notification housekeeping calls to the repository without transforming results.
 */
class NotificationInteractor (private val notificationRepository: NotificationRepository) {

    fun clearNotifications() = notificationRepository.clearNotifications()

    fun getLeafletId() = notificationRepository.getLeafletId()

    fun markLeafletRead(leaflet: String) = notificationRepository.markLeafletRead(leaflet)
}
