/*
 * Provides notification counts and types and builds a paged notification list that can be filtered
 * by type and subtype. The pager wires a FilteredSearchDataSourceFactory into a PagedList config
 * and exposes its pages and load states as a Listing. markNotification saves a confirmation flag
 * for one entry.
 */
package app.interactor

import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.entity.DingSystemNotificationEntity
import app.listing.FilteredSearchDataSourceFactory
import app.listing.Listing
import io.reactivex.disposables.CompositeDisposable
import app.domain.NotificationRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.NotificationApiSubType
import pl.zenteno.android.gazetki.obsalix.domain.entity.NotificationApiType

class NotificationListInteractor (private val notificationRepository: NotificationRepository) {

    fun getNotificationTypes() = notificationRepository.fetchCalendarNotifications()

    fun getNotifications() = notificationRepository.fetchNotificationCount()

    fun createNotificationPager(
            disposables: CompositeDisposable,
            type: NotificationApiType?,
            subtype: NotificationApiSubType?
    ): Listing<Any> {

        // Fixed at 10, so the initial load is 10 items and the prefetch distance is 10/2 = 5.
        val pageSize = 10
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize)
                .setPrefetchDistance(pageSize/2)
                .build()

        // A null type or subtype passes null through as that filter value.
        val dataSourceFactory = FilteredSearchDataSourceFactory(notificationRepository, disposables, pageSize, type?.value, subtype?.value)

        // Both state streams switch to each new data source the factory publishes, so they track
        // the source behind the current PagedList.
        return Listing(dataSourceFactory.toLiveData(config),
                dataSourceFactory.dataSource.switchMap { it.afterLoadState },
                dataSourceFactory.dataSource.switchMap { it.initialLoadState }
        )
    }

    /**
     * The entity and the confirmation flag go to saveNotification unchanged.
     */
    fun markNotification(notification: DingSystemNotificationEntity, confirmation: Boolean) =
            notificationRepository.saveNotification(notification, confirmation)
}
