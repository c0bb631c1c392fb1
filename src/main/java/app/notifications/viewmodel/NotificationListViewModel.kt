/*
 * Drives a notification screen that shows leaflet and product notifications. Each emission of
 * refreshTrigger builds a fresh pager from the current type and subtype, and three switchMaps
 * expose that pager's paged list, network state and initial state. Rx calls fill countState and
 * notificationsText. visibilityLiveData merges countState with the contractor and tag counts into
 * one VisibilityStatus value. Marking notifications read reloads the counts and re-fires the
 * trigger, so both the list and the counters are rebuilt.
 */
package app.notifications.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import app.network.NetworkState
import app.extras.logError
import app.interactor.ContractorTagsInteractor
import app.interactor.DingNotificationUseCase
import app.interactor.NotificationInteractor
import app.interactor.NotificationListInteractor
import app.interactor.TutorialSettingsUseCase
import app.interactor.UserStatusUseCase
import app.listing.Listing
import rx.RxSchedulers
import rx.SchedulerProvider
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationCount
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationData
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationState
import pl.zenteno.android.gazetki.obsalix.domain.entity.NotificationApiSubType
import pl.zenteno.android.gazetki.obsalix.domain.entity.NotificationApiType
import pl.zenteno.android.gazetki.obsalix.domain.entity.VisibilityStatus

class NotificationListViewModel(
    private val getNotificationsUseCase: NotificationListInteractor,
    private val resetNotificationsStatusUseCase: DingNotificationUseCase,
    private val userLocationUseCase: UserStatusUseCase,
    private val tutorialUseCase: TutorialSettingsUseCase,
    private val notificationPushUseCase: NotificationInteractor,
    private val getFavouritesCountUseCase: ContractorTagsInteractor,
    private val scheduleProvider: SchedulerProvider,
) : ScopedViewModel() {
    private val resetErrorMessage = "resetNotificationStatus error"

    /**
     * This value is read when a pager is created and inside calculateVisibility. Changing it has
     * no effect until triggerRefresh or refreshVisibility runs.
     */
    var notificationApiType = NotificationApiType.NOTIFICATION_TYPE_LEAFLET
    private var notificationApiSubType = NotificationApiSubType.NOTIFICATION_TYPE_PRODUCT_FAVOURITE


    /**
     * The stored value is never used; only the emission matters, since each one makes the map
     * below create a new pager.
     */
    private val refreshTrigger = MutableLiveData(1)
    private val countSource = refreshTrigger.map { createPager(getNotificationsUseCase) }
    @Suppress("UNCHECKED_CAST")
    private val productsCount = countSource.switchMap { it.pagedList as LiveData<PagedList<DingNotificationData>> }
    @Suppress("UNCHECKED_CAST")
    val leafletsData = countSource.switchMap { it.networkState as LiveData<NetworkState> }
    @Suppress("UNCHECKED_CAST")
    val productsData = countSource.switchMap { it.initialState as LiveData<NetworkState> }
    val eventLiveData = SingleLiveEvent<Any?>()
    private val contractorCount = getFavouritesCountUseCase.getContractors().map { it.size }
    private val tagsCount = getFavouritesCountUseCase.getTagsCount()
    val visibilityLiveData = MediatorLiveData<Int>()
    val notificationsText = MutableLiveData<String?>()
    val countState = MutableLiveData<DingNotificationCount?>()
    val tutorialText: String?
        get() = tutorialUseCase.getLastTutorialDate()

    /**
     * These hold the results of the last calculateVisibility run for both tabs, whichever tab the
     * returned value was for.
     */
    var leafletsVisibility: Int = 0
    var productsVisibility: Int = 0;

    fun getTutorialCounter(): Int{
        return tutorialUseCase.getTutorialStep();

    }
    fun saveTutorialDate(date: String){
        tutorialUseCase.setLastTutorialDate(date)
    }
    fun saveTutorialCounter(count: Int){
        tutorialUseCase.setTutorialStep(count)
    }

    /**
     * observeCounts runs before loadCount, so countState is already a mediator source when the
     * first count arrives. Mediator sources only deliver while visibilityLiveData has an active
     * observer.
     */
    init {
        observeCounts()
        loadNotifications()
        loadCount()
    }

    fun refreshVisibility(){
        visibilityLiveData.value = calculateVisibility(countState, contractorCount, tagsCount)
        triggerRefresh()
    }

    fun selectSubType(section: NotificationApiSubType ) {
        notificationApiSubType = section
        triggerRefresh()
    }

    fun resetPushNotifications() {
        notificationPushUseCase.clearNotifications()
    }

    /**
     * Leaflet status is NOT_EMPTY only when a count is present and its leaflets are non-zero.
     * Otherwise the contractor count decides. A contractor count that has not arrived yet (null)
     * also differs from 0, so it selects the NOT_ZERO status. Product status follows the same
     * steps with products and tagsCount. For example, with a count whose leaflets = 0, products =
     * 3 and contractor count 0, leaflets get EMPTY_CONTRACTOR_COUNT_ZERO and products get
     * NOT_EMPTY.
     */
    fun calculateVisibility(
        countState: LiveData<DingNotificationCount?>,
        contractorCount: LiveData<Int>,
        tagsCount: LiveData<Int>
    ): Int {

        val value: Int =
            if (countState.value != null){
              val productsValue = countState.value?.leaflets
                if(productsValue != 0){
                    VisibilityStatus.VISIBILITY_STATUS_LIST_LEAFLETS_NOT_EMPTY.value
                }else{
                    if (contractorCount.value != 0) {
                        VisibilityStatus.VISIBILITY_STATUS_LIST_LEAFLETS_EMPTY_CONTRACTOR_COUNT_NOT_ZERO.value
                    } else {
                        VisibilityStatus.VISIBILITY_STATUS_LIST_LEAFLETS_EMPTY_CONTRACTOR_COUNT_ZERO.value
                    }
                }
            }else{

                if (contractorCount.value != 0) {
                    VisibilityStatus.VISIBILITY_STATUS_LIST_LEAFLETS_EMPTY_CONTRACTOR_COUNT_NOT_ZERO.value
                } else {
                    VisibilityStatus.VISIBILITY_STATUS_LIST_LEAFLETS_EMPTY_CONTRACTOR_COUNT_ZERO.value
                }
            }


        leafletsVisibility = value;

        var productsValue: Int =
            if (countState.value != null){
                val productsValue = countState.value?.products
                if(productsValue == 0){
                    if (tagsCount.value != 0) {
                        VisibilityStatus.VISIBILITY_STATUS_LIST_PRODUCTS_EMPTY_TAGS_COUNT_NOT_ZERO.value
                    } else {
                        VisibilityStatus.VISIBILITY_STATUS_LIST_PRODUCTS_EMPTY_TAGS_COUNT_ZERO.value
                    }
                }else{
                    VisibilityStatus.VISIBILITY_STATUS_LIST_PRODUCTS_NOT_EMPTY.value
                }
            }else{
                if (tagsCount.value!= 0) {
                    VisibilityStatus.VISIBILITY_STATUS_LIST_PRODUCTS_EMPTY_TAGS_COUNT_NOT_ZERO.value
                } else {
                    VisibilityStatus.VISIBILITY_STATUS_LIST_PRODUCTS_EMPTY_TAGS_COUNT_ZERO.value
                }
            }

        productsVisibility = productsValue;
        // Only the status for the active tab is returned. The other one is still kept in its
        // field.
        return if (notificationApiType == NotificationApiType.NOTIFICATION_TYPE_LEAFLET) value else productsValue
    }

    /**
     * Each handler recomputes from all three sources, so the result does not depend on which
     * source fired.
     */
    fun observeCounts() {
        visibilityLiveData.addSource(tagsCount) { onContractorCountChanged(visibilityLiveData) }

        visibilityLiveData.addSource(contractorCount) { onTagsCountChanged(visibilityLiveData) }

        visibilityLiveData.addSource(countState) { onDingCountChanged(visibilityLiveData) }
    }

    fun loadNotifications() {
        runJob { subscribeToNotifications() }
    }

    fun productsCount() = productsCount

    fun loadCount() {
        runJob { subscribeToCount() }
    }

    fun markNotificationAsRead(data: DingNotificationData?) {
        runJob { markNotificationRead(data) }
    }

    fun loadNotificationsByType(type: NotificationApiType) {
        runJob { subscribeToTypeUpdate(type) }
    }

    fun hasUserLocation(): Boolean {
        return userLocationUseCase.isUserLogged()
    }

    fun triggerRefresh() {
        // This re-posts the same value. LiveData still notifies observers for an equal value, so
        // the pager is rebuilt. postValue delivers it on the main thread later.
        refreshTrigger.postValue(refreshTrigger.value)
    }

    private fun createPager(notificationsUseCase: NotificationListInteractor): Listing<Any> {
        // The pager is handed the view model's jobs, along with the type and subtype read at this
        // moment.
        return notificationsUseCase.createNotificationPager(
            jobs,
            notificationApiType,
            notificationApiSubType,
        )
    }

    private fun subscribeToNotifications() =
        RxSchedulers.applySchedulers(getNotificationsUseCase.getNotificationTypes(), scheduleProvider)
            .subscribe({ dingNotificationData: List<DingNotificationData>? ->
                mapNotificationsText(
                    dingNotificationData,
                    notificationsText
                )
            }) { throwable: Throwable? ->
                logError(
                    "DING>>NotificationListViewModel",
                    "getNotificationTypes error",
                    throwable
                )
            }

    /**
     * The list must not be null. Each item becomes an "expiration - title" line, and the trailing
     * newline is removed, so two items give "e1 - t1\ne2 - t2". An empty list sets the text to
     * null.
     */
    private fun mapNotificationsText(
        dingNotificationData: List<DingNotificationData>?,
        notificationsText: MutableLiveData<String?>
    ) {
        if (dingNotificationData!!.isNotEmpty()) {
            val textBuilder = StringBuilder()
            for (data in dingNotificationData) {
                textBuilder.append(data.expiration.toString() + " - " + data.title)
                textBuilder.append("\n")
            }
            textBuilder.deleteCharAt(textBuilder.length - 1)
            notificationsText.setValue(textBuilder.toString())
        } else {
            notificationsText.setValue(null)
        }
    }

    /**
     * Each result replaces countState, which in turn recomputes visibility through the mediator.
     * Errors are only logged, and the previous count is kept.
     */
    private fun subscribeToCount() =
        RxSchedulers.applySchedulers(getNotificationsUseCase.getNotifications(), scheduleProvider)
            .subscribe({ data: DingNotificationCount? ->
                countState.setValue(
                    data
                )
            }) { throwable: Throwable? ->
                logError(
                    "DING>>NotificationListViewModel",
                    "getNotifications error",
                    throwable
                )
            }

    /**
     * A null data marks with a null id. On success, the list is refreshed and the counters are
     * reloaded.
     */
    private fun markNotificationRead(
        data: DingNotificationData?
    ) = resetNotificationsStatusUseCase.updateState(DingNotificationState.READ, data?.id).subscribeOn(scheduleProvider.ioScheduler())
        .subscribe(
            {
                triggerRefresh()
                loadCount()
            },
            { throwable: Throwable? ->
                logError(
                    "DING>>NotificationListViewModel",
                    resetErrorMessage,
                    throwable
                )
            }
        )

    /**
     * This marks every notification of the given type as read in one call.
     */
    private fun subscribeToTypeUpdate(
        type: NotificationApiType
    ) = resetNotificationsStatusUseCase.updateStateForType(
        DingNotificationState.READ,
        type.value
    ).subscribeOn(scheduleProvider.ioScheduler())
        .subscribe(
            {
                // The calendar tab does not refresh the counters and the list
                if (type != NotificationApiType.NOTIFICATION_TYPE_CALENDAR) {
                    loadCount()
                    triggerRefresh()
                }
            },
            { throwable: Throwable? ->
                logError(
                    "DING>>NotificationListViewModel",
                    resetErrorMessage,
                    throwable
                )
            }
        )

    /**
     * This is the handler for the tagsCount source. It recomputes the same value as the other two
     * handlers.
     */
    private fun onContractorCountChanged(visibilityLiveData: MediatorLiveData<Int>) {
        visibilityLiveData.value = calculateVisibility(
            countState,
            contractorCount,
            tagsCount
        )
    }

    private fun onTagsCountChanged(visibilityLiveData: MediatorLiveData<Int>) {
        visibilityLiveData.value = calculateVisibility(
            countState,
            contractorCount,
            tagsCount
        )
    }

    private fun onDingCountChanged(visibilityLiveData: MediatorLiveData<Int>) {
        visibilityLiveData.value = calculateVisibility(
            countState,
            contractorCount,
            tagsCount
        )
    }

    companion object
}
