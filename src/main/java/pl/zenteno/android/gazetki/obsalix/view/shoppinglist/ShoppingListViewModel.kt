package pl.zenteno.android.gazetki.obsalix.view.shoppinglist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import app.interactor.PhraseSearchUseCase
import app.interactor.ShoppingItemUseCase
import app.interactor.ShoppingListInteractor
import app.interactor.ShoppingListSearchUseCase
import app.interactor.ShoppingProductUseCase
import app.interactor.TutorialSettingsUseCase
import app.interactor.UnlockAdultPrefs
import app.interactor.UserStatusUseCase
import app.network.NetworkState
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent
import io.reactivex.Completable
import io.reactivex.Single
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTagResult
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfShoppingListItem
import rx.RxSchedulers
import rx.SchedulerProvider

/**
 * Activity-scoped view model shared by the shopping list, its search box and the tag search
 * results. The list shown is the one the server returns; every change is sent to the server and
 * followed by a reload of the list.
 */
@Suppress("UNCHECKED_CAST")
class ShoppingListViewModel(
    private val shoppingItemUseCase: ShoppingItemUseCase,
    private val shoppingProductUseCase: ShoppingProductUseCase,
    private val shoppingListInteractor: ShoppingListInteractor,
    private val shoppingListSearchUseCase: ShoppingListSearchUseCase,
    private val phraseSearchUseCase: PhraseSearchUseCase,
    private val userStatusUseCase: UserStatusUseCase,
    private val unlockAdultPrefs: UnlockAdultPrefs,
    private val tutorialUseCase: TutorialSettingsUseCase,
    private val schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

    private val items = MutableLiveData<List<ShoppingListItem>>()
    val shoppingList: LiveData<List<ShoppingListItem>> = items

    val events = SingleLiveEvent<ViewEvent>()
    val toastEvents = SingleLiveEvent<ViewEvent>()

    /** The text typed in the search box; each new text gives a new suggestion listing. */
    private val typedQuery = MutableLiveData<String>()
    val searchQuery: LiveData<String> = typedQuery

    /** The tag whose results are open; each new tag gives a new result listing. */
    private val openedTag = MutableLiveData<String>()
    val tagQuery: LiveData<String> = openedTag

    val searchSuggestions: LiveData<PagedList<ShoppingTag>> = typedQuery.switchMap { query ->
        shoppingListSearchUseCase.createShoppingListPaging(query, jobs, SUGGESTIONS_PAGE_SIZE)
            .pagedList as LiveData<PagedList<ShoppingTag>>
    }

    private val tagResults = openedTag.map { phrase -> phraseSearchUseCase.createPhrasePaging(jobs, phrase) }

    /** Load state of the pages after the first one, for the footer row of the results. */
    val primaryOffers: LiveData<NetworkState> = tagResults.switchMap { it.networkState as LiveData<NetworkState> }

    val secondaryOffers: LiveData<PagedList<ShoppingListTagResult>> =
        tagResults.switchMap { it.pagedList as LiveData<PagedList<ShoppingListTagResult>> }

    /** True while the swipe tutorial of the list is still to be shown. */
    val isTutorialCompleted: Boolean
        get() = tutorialUseCase.isTutorial306Shown()

    init {
        refresh()
    }

    fun isUserLoggedIn(): Boolean = userStatusUseCase.isUserLogged()

    fun hasSavedPreferences(): Boolean = unlockAdultPrefs.isAdultContentUnlocked()

    fun setTutorialVisible(visible: Boolean) {
        tutorialUseCase.setTutorialSeen(visible)
    }

    override fun refresh() {
        runJob {
            RxSchedulers.applySingle(
                phraseSearchUseCase.getRecentPhrases() as Single<List<ShoppingListItem>>,
                schedulerProvider
            ).subscribe({ list ->
                items.value = arrange(list)
            }, {
                events.value = LoadFailed
            })
        }
    }

    fun updateSearchQuery(query: String) {
        typedQuery.value = query
    }

    fun setSearchQuery(query: String) {
        openedTag.value = query
    }

    fun addCustomProduct(name: String) {
        val item = ShoppingListItem(type = TypeOfShoppingListItem.CUSTOM_TYPE.type, product = name)
        change(shoppingProductUseCase.addCustomProduct(item).ignoreElement(), UpdateFailed)
    }

    fun addShoppingTag(shoppingTag: ShoppingTag) {
        change(shoppingProductUseCase.addTagProduct(shoppingTag).ignoreElement(), UpdateFailed)
    }

    fun addOffer(offer: Offer) {
        change(shoppingProductUseCase.addOffer(offer).ignoreElement(), null)
    }

    fun removeItemByOffer(offer: Offer) {
        change(shoppingListInteractor.addOfferToList(offer), null)
    }

    fun removeItem(item: ShoppingListItem) {
        val id = item.id ?: return
        change(shoppingListInteractor.deleteShoppingList(id), RemoveFailed)
    }

    /**
     * Removes every checked item, one request per item.
     */
    fun removeCheckedItems() {
        val requests = items.value.orEmpty().filter { it.isChecked }.mapNotNull { it.id }
            .map { shoppingListInteractor.deleteShoppingList(it) }
        if (requests.isEmpty()) return
        change(Completable.concat(requests), RemoveFailed)
    }

    /**
     * Sends the edited item (name, price, count, checked state). An edit from the dialog is
     * confirmed with ItemEdited.
     */
    fun replaceItem(item: ShoppingListItem, updatePrice: Boolean = false, isChecked: Boolean = false) {
        runJob {
            RxSchedulers.applySingle(shoppingItemUseCase.updateItemQuantity(item, null), schedulerProvider)
                .subscribe({
                    if (updatePrice) events.value = ItemEdited
                    refresh()
                }, {
                    events.value = UpdateFailed
                    refresh()
                })
        }
    }

    /**
     * Stores the item at its new position among the list's items.
     */
    fun updateItemPosition(item: ShoppingListItem, position: Int?) {
        change(shoppingItemUseCase.updateItemQuantity(item, position).ignoreElement(), UpdateFailed)
    }

    /**
     * Moves the unchecked items of one store above the previous store's items, or below the next
     * store's items, and sends the new order of the whole list.
     */
    fun moveItem(contractorId: Int, isMoveUp: Boolean) {
        val list = items.value.orEmpty()
        val unchecked = list.filter { !it.isChecked }
        val blocks = unchecked.groupBy { it.contractorId }.toList().toMutableList()
        val index = blocks.indexOfFirst { it.first == contractorId }
        val target = if (isMoveUp) index - 1 else index + 1
        if (index < 0 || target !in blocks.indices) return
        val block = blocks.removeAt(index)
        blocks.add(target, block)
        val ordered = blocks.flatMap { it.second } + list.filter { it.isChecked }
        val positions = HashMap<String, Any>()
        ordered.forEachIndexed { position, item ->
            item.id?.let { positions[it.toString()] = position }
        }
        items.value = ordered
        change(phraseSearchUseCase.saveParams(positions), UpdateFailed)
    }

    /**
     * Shares the items still to buy, one per line with their count.
     */
    fun shareList() {
        val text = items.value.orEmpty().filter { !it.isChecked }
            .joinToString(separator = "\n") { "${it.product} x${it.itemsCount}" }
        events.value = ShareList(text)
    }

    private fun change(request: Completable, failure: ViewEvent?) {
        runJob {
            RxSchedulers.applyCompletable(request, schedulerProvider)
                .subscribe({
                    refresh()
                }, {
                    if (failure != null) events.value = failure else toastEvents.value = ProgressEvent
                    refresh()
                })
        }
    }

    /**
     * Keeps the server order, with each store's items together (stores in the order they first
     * appear) and checked items after all the others.
     */
    private fun arrange(list: List<ShoppingListItem>): List<ShoppingListItem> {
        val unchecked = list.filter { !it.isChecked }
        val stores = unchecked.map { it.contractorId }.distinct()
        return unchecked.sortedBy { stores.indexOf(it.contractorId) } + list.filter { it.isChecked }
    }

    object LoadFailed : ViewEvent()
    object UpdateFailed : ViewEvent()
    object RemoveFailed : ViewEvent()
    object ItemEdited : ViewEvent()
    object ScrollToTop : ViewEvent()
    object ProgressEvent : ViewEvent()
    class ShareList(val text: String) : ViewEvent()

    companion object {
        private const val SUGGESTIONS_PAGE_SIZE = 10

        /** The search results screen names the same failures after its own actions. */
        val ListLoadErrorEvent = LoadFailed
        val ActionErrorEvent = UpdateFailed
        val ItemsLoadErrorEvent = RemoveFailed
    }
}
