/*
 * Forwards clearing notifications and reading or marking the stored leaflet id to
 * NotificationRepository.
 */
package app.interactor

import app.domain.NotificationRepository

class NotificationInteractor (private val notificationRepository: NotificationRepository) {

    fun clearNotifications() = notificationRepository.clearNotifications()

    fun getLeafletId() = notificationRepository.getLeaflet()

    fun markLeafletRead(leaflet: String) = notificationRepository.setLeaflet(leaflet)
}
