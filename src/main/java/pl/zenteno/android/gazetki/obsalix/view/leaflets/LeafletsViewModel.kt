/*
 * Backs the leaflet list. The column count set by the view becomes the value of pageRequest, and
 * each new value builds a fresh search pager whose paged list, network state and initial state are
 * exposed through switchMap. The load size and ad spacing come from that count and the search
 * params. Loaded items go through a filter that remembers the first recommended list and drops its
 * ids from later NEW lists. Leaflet progress is fetched separately and delivered as one-shot
 * PageProgress events.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.network.NetworkState
import pl.zenteno.android.gazetki.obsalix.domain.entity.FeedItem
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.extras.logDebug as logDebugTag
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import pl.zenteno.android.gazetki.obsalix.domain.entity.addAds
import rx.SchedulerProvider
import rx.applySchedulers
import app.state.SharedListStore
import app.interactor.LeafletInteractor
import app.interactor.LeafletSearchInteractor
import app.interactor.TutorialSettingsUseCase
import app.interactor.UnlockAdultPrefs
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent

class LeafletsViewModel(
    private var searchParams: LeafletSearchParams,
    private val getLeafletsUseCase: LeafletSearchInteractor,
    private val getLeafletProgressUseCase: LeafletInteractor,
    private val getSharedPreferencesUseCase: UnlockAdultPrefs,
    private val tutorialUseCase: TutorialSettingsUseCase,
    private val schedulerProvider: SchedulerProvider,
    val leafletFilterValue: LeafletFilterValue
) : ScopedViewModel() {

    /**
     * Holds the column count. While it is 0, the interval-based branches of computeLoadCount are
     * skipped.
     */
    var adInterval = 0

    private val pageRequest = MutableLiveData<Int>()
    /**
     * Each emitted value creates a new pager, so re-emitting the same value restarts loading from
     * scratch.
     */
    private val pageSource = pageRequest.map { page -> fetchLeaflets(page) }

    @Suppress("UNCHECKED_CAST")
    val progressData = pageSource.switchMap { it.pagedList as LiveData<PagedList<FeedItem>> }
    @Suppress("UNCHECKED_CAST")
    val leafletsData = pageSource.switchMap { it.networkState as LiveData<NetworkState> }
    @Suppress("UNCHECKED_CAST")
    val errorData = pageSource.switchMap { it.initialState as LiveData<NetworkState> }

    // Used to request / subscribe for leaflet progress
    private val _progressEvents = SingleLiveEvent<PageProgress>()

    val progressEvents: LiveData<PageProgress>
        get() = _progressEvents

    fun isTutorialCompleted(): Boolean = tutorialUseCase.isTutorial303Shown()

    fun isPreferenceEnabled(): Boolean = getSharedPreferencesUseCase.isAdultContentUnlocked()

    /**
     * Loads are sized in whole rows, so the load count follows the column count of the list.
     */
    fun setColumnCount(count: Int) {
        // Set before the page change, so a pager built for the new count reads the new interval.
        adInterval = count
        setPageIfChanged(count)
    }

    fun requestProgress(page: Int) {
        runJob {
            // Failures are only logged, and no event is sent for that page.
            getLeafletProgressUseCase.getLeaflet(page).applySchedulers(schedulerProvider).subscribe({
                onProgressLoaded(page, it)
            }, {
                logProgressError(page, it)
            })
        }
    }

    private fun onProgressLoaded(page: Int, progress: Int) {
        _progressEvents.value = PageProgress(page, progress)
    }

    private fun logProgressError(page: Int, exception: Throwable) {
        logDebugTag("DING>>LeafletsViewModel", "getLeafletProgress $page", exception)
    }

    private fun fetchLeaflets(page: Int) =
        getLeafletsUseCase.createSearchPager(
            jobs, searchParams, computeLoadCount()
        ) { data ->
            var items = data
            // the first recommended list is remembered, later "new" lists leave its items out
            if (searchParams.searchMode == SearchMode.RECOMMENDED && SharedListStore.getCurrentList().isEmpty()) {
                SharedListStore.setCurrentList(items.map { it.id })
            } else if (searchParams.searchMode == SearchMode.NEW && SharedListStore.getCurrentList().isNotEmpty()) {
                items = items.filter { !SharedListStore.getCurrentList().contains(it.id) }
            }
            // Ads are placed using the interval and ad space read when the data arrives, while the
            // load count was fixed when the pager was built.
            items.addAds(adInterval, computeAdSpace())
        }

    override fun refresh() {
        // Re-assigning the same value still notifies observers, which rebuilds the pager. The !!
        // throws if setColumnCount has not set a value yet.
        pageRequest.value = pageRequest.value!!
    }

    fun applySearchMode(recommended: Boolean) {
        if (recommended) {
            // Switching to NEW means the remembered recommended ids are filtered out of the
            // results.
            searchParams.searchMode = SearchMode.NEW
            searchParams.params = null
        } else {
            searchParams.searchMode = leafletFilterValue.searchMode
            if (leafletFilterValue.searchMode == SearchMode.CATEGORY) {
                // For other modes, params keeps whatever value it already had.
                searchParams.params = leafletFilterValue.filterItem?.id
            }
        }
        refresh()
    }

    fun setPageIfChanged(page: Int): Boolean {
        val value = pageRequest.value
        // Returns true only when a value was emitted, and the first call always emits.
        if (value == null || value != page) {
            pageRequest.value = page
            return true
        }
        return false
    }

    fun setTutorialShown(value: Boolean) {
        tutorialUseCase.setTutorial303Shown(value)
    }

    /**
     * Example with ads on and 3 columns: ad space is 3*4 = 12, so 3*12 = 36 items load. With ads
     * off it is 3*2 = 6, and loadAll always gives 300.
     */
    fun computeLoadCount(): Int {
        if (searchParams.loadAll) {
            return 300
        }

        if (computeAdSpace() > 0 && adInterval > 0) {
            return adInterval * computeAdSpace()
        }
        if (computeAdSpace() <= 0 && adInterval > 0) {
            return adInterval * 2
        }
        if (computeAdSpace() > 0) {
            return computeAdSpace() * 3
        }
        // Reached only with ads off and no column count set yet.
        return 20
    }

    /**
     * Before any count is set, the fallback of 2 gives an ad space of 8. With 3 columns it is 12.
     */
    fun computeAdSpace(): Int = if (!searchParams.showRectangleAds) 0 else (pageRequest.value ?: 2) * 4

    class PageProgress(val page: Int, val progress: Int) : ViewEvent()

    companion object
}
