/*
 * Drives a leaflet viewer screen: it loads a leaflet's images through LeafletImagesInteractor,
 * picks the page to start on, and publishes the result as viewerState, while one-shot ViewEvents
 * go out through events and productEvents. After the first load it preloads the following leaflet
 * into nextLeaflet, and switchToNextLeaflet and switchToPreviousLeaflet rotate currentLeaflet,
 * previousLeaflet and nextLeaflet, rebuild the PagesController and push or pop leafletHistory.
 * Shopping-list adds and removals change modules both in currentLeaflet and in the
 * PagesController's viewer before PageSelected is emitted. Tutorial hint states are read from
 * TutorialSettingsUseCase and written back during loading, page changes and offer opens. Each Rx
 * subscription is returned to runJob.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import app.extras.logError
import pager.LastPage
import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveModule
import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveRect
import pl.zenteno.android.gazetki.obsalix.domain.entity.Contractor
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.CustomProductParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer
import pl.zenteno.android.gazetki.obsalix.domain.entity.LoadingCountTutorialState
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTutorialState
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserSelected
import pl.zenteno.android.gazetki.obsalix.domain.repository.LeafletTypeOfShoppingListItem
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.controller.PagesController
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applyCompletable
import rx.applySingle
import app.interactor.ContractorUseCase
import app.interactor.LeafletImagesInteractor
import app.interactor.ShoppingListInteractor
import app.interactor.ShoppingProductUseCase
import app.interactor.TutorialSettingsUseCase
import app.interactor.UnlockAdultPrefs
import app.viewmodel2.ContractorState
import app.viewmodel2.ErrorMessage
import viewmodel.ErrorState
import viewmodel.Loading
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent

class LeafletViewerViewModel(
    leafletId: Int,
    private val offerId: Int?,
    private val startPage: Int?,
    private val pagesPerView: Int,
    private val leafletViewerUseCase: LeafletImagesInteractor,
    private val addProductToListUseCase: ShoppingProductUseCase,
    private val tutorialUseCase: TutorialSettingsUseCase,
    private val contractorsUseCase: ContractorUseCase,
    private val getSharedPreferencesUseCase: UnlockAdultPrefs,
    private val removeOfferFromListUseCase: ShoppingListInteractor,
    private val schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

    // Model
    var leafletId = leafletId
        /**
         * Only this class reassigns the id, when the viewer switches to another leaflet, so retry
         * reloads whichever leaflet is currently shown.
         */
        private set
    /**
     * The leaflet shown now; it stays null until the first load succeeds, so every method that
     * starts with currentLeaflet?.let does nothing before then.
     */
    var currentLeaflet: LeafletViewer? = null
    /**
     * Filled by a preload with isPrevious set, or by switchToNextLeaflet, which keeps the leaflet
     * it is leaving here.
     */
    var previousLeaflet: LeafletViewer? = null
    /**
     * Filled by the preload that runs after each load or forward switch; if it is still null,
     * switchToNextLeaflet keeps the current leaflet.
     */
    var nextLeaflet: LeafletViewer? = null
    /**
     * Assigned only in onLeafletLoaded and the two switch methods. Reading it through
     * getPagesController, pagesController, updateThumbnails or getPagePosition before the first
     * load succeeds throws UninitializedPropertyAccessException.
     */
    private lateinit var _pagesController: PagesController

    /**
     * Set by setCurrentPage; while it is still -1, updateThumbnails finds no pager page and sends
     * -1 as the selected index.
     */
    private var currentPage = -1

    // View state
    private val _viewerState = MutableLiveData<ContractorState>()
    /**
     * Long-lived screen state: Loading, LeafletLoaded, PreviousLeaflet or ErrorState.
     */
    val viewerState: LiveData<ContractorState> get() = _viewerState
    private val _events = SingleLiveEvent<ViewEvent>()
    /**
     * One-shot navigation, hint and result events, delivered through SingleLiveEvent.
     */
    val events: LiveData<ViewEvent> get() = _events
    private val _productEvents = SingleLiveEvent<ViewEvent>()
    /**
     * A separate one-shot stream that carries only ProductAdded and AddProductFailed.
     */
    val productEvents: LiveData<ViewEvent> get() = _productEvents
    private val _currentPageIndex = MutableLiveData<Int>()
    val currentPageIndex: LiveData<Int> get() = _currentPageIndex
    private val _lastPageState = MutableLiveData<LastPage?>()
    val lastPageState: LiveData<LastPage?> get() = _lastPageState

    /**
     * A stack of the ids of leaflets left through switchToNextLeaflet; switchToPreviousLeaflet
     * pops it and preloads the id that is then on top.
     */
    private val leafletHistory = arrayListOf<Int>()

    /**
     * Every id passed to fetchPage is appended here, with the starting leafletId first and no
     * de-duplication, and the whole list is sent with each request as a comma-joined string. For
     * example, starting at 10 and then preloading 11 sends "10,11".
     */
    private val pageIds = arrayListOf(leafletId)

    fun getPagesController(): PagesController {
        return _pagesController
    }

    /**
     * Without a different JVM name, this property's getter would be called getPagesController and
     * clash with the function of that name above; both return the same controller.
     */
    @get:JvmName("pagesControllerProperty")
    val pagesController: PagesController
        get() = _pagesController

    /**
     * Each read asks the tutorial use case again; the methods below write changed states back
     * through saveOfferHint.
     */
    val offerHint: OfferTutorialState? get() = tutorialUseCase.getTutorial302()

    /**
     * Read fresh on each access, like offerHint; changed states are written back through
     * saveLoadingHint.
     */
    val loadingHint: LoadingCountTutorialState? get() = tutorialUseCase.getTutorial304()

    init {
        // When the id equals -123, no request is made and the screen goes straight to an error
        // state. retry applies the same check.
        if (this.leafletId == -123) {
            _viewerState.setValue(ErrorState(ExceptionInInitializerError()))
        } else {
            loadLeaflet(this.leafletId)
        }
    }

    private fun loadLeaflet(leafletId: Int) {
        // runJob receives the Disposable from fetchLeaflet, so the request belongs to the
        // ViewModel's job scope.
        runJob {
            fetchLeaflet(leafletId)
        }
    }

    override fun retry() {
        val id = leafletId
        if (id == -123) {
            _viewerState.setValue(ErrorState(ExceptionInInitializerError()))
            return
        }
        loadLeaflet(id)
    }

    /**
     * doOnSubscribe posts Loading before any result arrives, so the view shows progress for both
     * the first load and a retry.
     */
    private fun fetchLeaflet(leafletId: Int): Disposable {
        return leafletViewerUseCase.getLeafletImages(leafletId)
            .applySingle(schedulerProvider)
            .doOnSubscribe(::onLoading)
            .subscribe(::onLeafletLoaded) { logLeafletError(leafletId, it) }
    }

    private fun onLoading(disposable: Disposable) {
        _viewerState.setValue(Loading)
    }

    private fun onLeafletLoaded(leaflet: LeafletViewer) {
        currentLeaflet = leaflet
        // The last argument is false here, while a forward switch passes true and a backward
        // switch passes whether leafletHistory still has entries.
        _pagesController =
            PagesController(leaflet, pagesPerView, 5, false)
        // Start page priority: an explicit startPage (shifted by one) comes first, then the page
        // holding the requested offer, then the last viewed page. Example: with 12 pages and
        // lastPageViewed 12, the viewer restarts at 1. If no module carries offerId, indexOfFirst
        // returns -1 and page becomes 0.
        val page = when {
            startPage != null -> startPage + 1
            offerId != null -> leaflet.pages.indexOfFirst { lp ->
                lp.modules.any { it.offer?.id == offerId }
            } + 1
            leaflet.lastPageViewed == leaflet.pages.size -> 1
            else -> leaflet.lastPageViewed
        }
        _viewerState.setValue(LeafletLoaded(leaflet, page))

        // The navigation hint appears only when the page was restored from lastPageViewed, not
        // when the caller asked for a page or an offer.
        if (page > 1 && offerId == null && startPage == null) {
            _events.setValue(PageNavigationHint)
        }

        updateLoadingCount()
        showFirstTimeHint()
        // Preloads the following leaflet into nextLeaflet so that switchToNextLeaflet can show it
        // without waiting.
        loadPage(leaflet.nextLeafletId, true)
    }

    private fun logLeafletError(leafletId: Int, t: Throwable) {
        logError("APP>>LeafletViewerViewModel", "get leaflet $leafletId error", t)
        _viewerState.setValue(ErrorState(ExceptionInInitializerError(t)))
    }

    /**
     * Used for failed neighbour preloads from fetchPage; like logLeafletError, it posts an
     * ErrorState on viewerState.
     */
    private fun logLeafletLoadError(leafletId: Int, t: Throwable) {
        logError("APP>>LeafletViewerViewModel", "get leaflet $leafletId error", t)
        _viewerState.setValue(ErrorState(ExceptionInInitializerError(t)))
    }

    fun openContractorPage() {
        currentLeaflet?.let {
            _events.setValue(ContractorOpened(it.contractor.contractor))
        }
    }

    /**
     * The first index becomes lastPageViewed, so pageIndexes must not be empty because first()
     * throws on an empty array.
     */
    fun setViewedPages(pageIndexes: IntArray) {
        currentLeaflet?.also {
            it.lastPageViewed = pageIndexes.first()
            runJob { loadPages(pageIndexes, it) }
        }
    }

    /**
     * Builds one Completable per page index and merges them, so the requests run together. With
     * merge, the first error ends the whole task, and errors are only logged.
     */
    private fun loadPages(pages: IntArray, leaflet: LeafletViewer): Disposable {
        val task = pages
            .map { page ->
                leafletViewerUseCase.getLeafletPages(leaflet.id, page).subscribeOn(schedulerProvider.io())
            }
            .let { Completable.merge(it).subscribeOn(schedulerProvider.io()) }
            .subscribe(::onComplete, ::logPageViewedError)

        return task
    }

    private fun onComplete() {
        // no-op for a complete
    }

    private fun logPageViewedError(t: Throwable) {
        logError("APP>>LeafletViewerViewModel", "onPageViewed error", t)
    }

    fun updateThumbnails() {
        currentLeaflet?.let {
            // When currentPage has no pager page (for example -1 before setCurrentPage), the
            // thumbnails are sent with -1 and the method returns early.
            _pagesController.getPagerPageOrNull(currentPage)
                ?: return _events.setValue(
                    PageThumbnails(
                        _pagesController.getThumbnailGroups(),
                        -1
                    )
                )
            // Otherwise the selected thumbnail is the first page index of the current pager page.
            _events.setValue(
                PageThumbnails(
                    _pagesController.getThumbnailGroups(),
                    _pagesController.getPagerPageOrNull(currentPage)!!.getPageIndexes()[0]
                )
            )
        }
    }

    fun shareCurrentPage(currentPage: Int) {
        currentLeaflet?.let {
            // Takes the first LeafletPage on the given pager page whose shareUrl is non-empty; if
            // there is none, no ShareLink event is emitted.
            val firstPagePerView =
                _pagesController.getPagerPageOrNull(currentPage)?.getPages()
                    ?.filterIsInstance<LeafletPage>()
                    ?.firstOrNull { it.shareUrl.isNullOrEmpty().not() }

            if (firstPagePerView != null) {
                _events.setValue(ShareLink(firstPagePerView.shareUrl ?: "https://leaflets.example"))
            }
        }
    }

    fun removeProduct(leafletProductId: Int) {
        // The ObjectRef carries the affected page into the asynchronous success callback, so the
        // view can be told which page to redraw after the server confirms.
        val page = Ref.ObjectRef<LeafletPage?>()

        currentLeaflet?.let {
            // The product is removed from both model copies, the current leaflet and the
            // PagesController's viewer. If the second pass finds a matching page, its page
            // replaces the first result.
            page.element = removeProductFromViewer(null, it, leafletProductId)
        }

        getPagesController()?.let {
            page.element = removeProductFromViewer(page.element, it.getLeafletViewer()!!, leafletProductId)
        }

        // The local models are changed before the server call, and they are not restored if the
        // call fails.
        runJob { removeOffer(leafletProductId, page) }
    }

    private fun removeOffer(leafletProductId: Int, page: Ref.ObjectRef<LeafletPage?>): Disposable {
        return removeOfferFromListUseCase.deleteShoppingList(leafletProductId)
            .applyCompletable(schedulerProvider)
            .subscribe(
                { onOfferRemoved(page) },
                { handleRemoveOfferError(it) }
            )
    }

    /**
     * Asks the view to redraw the affected page, if one was found, and then ends the loading
     * indicator.
     */
    private fun onOfferRemoved(page: Ref.ObjectRef<LeafletPage?>) {
        page.element?.also {
            _events.setValue(PageSelected(it))
        }

        _events.setValue(LoadingState(false))
    }

    private fun handleRemoveOfferError(t: Throwable) {
        logError("APP>>LeafletViewerViewModel", "remove offer error", t)
        (t as? HttpException)?.also {
            _events.setValue(ErrorMessage(ErrorResponseParser.getErrorApiResponse(it).messageRes))
        }
        _events.setValue(LoadingState(false))
    }

    fun addProduct(productParams: CustomProductParams) {
        runJob {
            subscribeAddProduct(productParams)
        }
    }

    /**
     * The Single result is cast to ShoppingListItem, so a result of any other type fails with
     * ClassCastException inside the success callback.
     */
    private fun subscribeAddProduct(cProp: CustomProductParams): Disposable {
        return addProductToListUseCase.addCustomProductParams(cProp)
            .applySingle(schedulerProvider)
            .subscribe(
                { applyProductToModules(cProp, it as ShoppingListItem) },
                ::handleAddProductError
            )
    }

    private fun applyProductToModules(cProp: CustomProductParams, response: ShoppingListItem) {
        // PRODUCT_TYPE items are matched by offer id. CUSTOM_TYPE items are matched by module id
        // when moduleId is set and non-zero; otherwise a new module is added to the page with
        // pageId. In each case only the first matching module on each page is changed.
        if (cProp.kind == LeafletTypeOfShoppingListItem.PRODUCT_TYPE.type) {
            currentLeaflet?.pages?.forEach {
                it.modules.find { module -> module.offer?.id == cProp.productId }
                    ?.apply {
                        isAddedToShoppingList = true
                        userSelected.name = response.product
                        userSelected.id = response.id ?: -1
                    }
            }

            // This is the copy the pager renders, so PageSelected and ProductAdded are emitted
            // only from this pass, once for each page that has a match.
            getPagesController().getLeafletViewer().pages.forEach {
                it.modules.find { module -> module.offer?.id == cProp.productId }
                    ?.apply {
                        isAddedToShoppingList = true
                        userSelected.name = response.product
                        userSelected.id = response.id ?: -1
                        // notify leaflet viewer about changes done to data layer
                        _events.setValue(PageSelected(it))
                        _productEvents.setValue(ProductAdded)
                    }
            }
        } else if (cProp.kind == LeafletTypeOfShoppingListItem.CUSTOM_TYPE.type) {

            if (cProp.moduleId != null && cProp.moduleId != 0) {
                currentLeaflet?.pages?.forEach {
                    it.modules.find { module -> module.id == cProp.moduleId }
                        ?.apply {
                            isAddedToShoppingList = true
                            userSelected.name = response.product
                            userSelected.id = response.id ?: -1
                        }
                }

                getPagesController().getLeafletViewer().pages.forEach {
                    it.modules.find { module -> module.id == cProp.moduleId }
                        ?.apply {
                            isAddedToShoppingList = true
                            userSelected.name = response.product
                            userSelected.id = response.id ?: -1
                            // notify leaflet viewer about changes done to data layer
                            _events.setValue(PageSelected(it))
                            _productEvents.setValue(ProductAdded)
                        }
                }

            } else {
                // A free-form selection: a new module with id -1 and empty offer fields is added,
                // and its rectangle takes each value from the response, falling back to the
                // request's activeRect.
                getPagesController().getLeafletViewer().pages.find { it.id == cProp.pageId }
                    ?.apply {
                        val modules = modules.toMutableList()
                        modules.add(
                            ActiveModule(
                                -1,
                                null,
                                null,
                                null,
                                null,
                                null,
                                ActiveRect(
                                    0.0, 0.0, 0.0, 0.0
                                ),
                                UserSelected(
                                    response.id ?: -1,
                                    response.product,
                                    ActiveRect(
                                        response.h ?: cProp.activeRect.h,
                                        response.w ?: cProp.activeRect.w,
                                        response.x ?: cProp.activeRect.x,
                                        response.y ?: cProp.activeRect.y,
                                    )
                                ),
                                true
                            )
                        )
                        modules.sorted()
                        // The page gets a new list instead of mutating its existing one, so any
                        // earlier reference to the old list keeps its previous contents.
                        this.modules = modules
                        _events.setValue(PageSelected(this@apply))
                        _productEvents.setValue(ProductAdded)
                    }
            }
        }

        // Sent after every successful add, even when no module or page matched.
        _events.setValue(LoadingState(true))
    }

    /**
     * The throwable is neither logged nor inspected; the view only receives AddProductFailed.
     */
    private fun handleAddProductError(throwable: Throwable) {
        _productEvents.setValue(AddProductFailed)
    }

    fun loadPage(pageId: Int, isNext: Boolean = false, isPrevious: Boolean = false) {
        runJob { fetchPage(pageId, isNext, isPrevious) }
    }

    /**
     * The id is added to pageIds before the request, so the list sent to the server already
     * includes the leaflet being requested.
     */
    private fun fetchPage(pageId: Int, isNext: Boolean, isPrevious: Boolean): Disposable {
        pageIds.add(pageId)
        return leafletViewerUseCase.getLeafletImages(
            pageId,
            showedLeafletsIdsList = pageIds.joinToString(separator = ",")
        )
            .applySingle(schedulerProvider)
            .subscribe(
                { onNewLeafletLoaded(isNext, isPrevious, it) },
                { logLeafletLoadError(pageId, it) }
            )
    }

    /**
     * A result requested with neither flag is dropped.
     */
    private fun onNewLeafletLoaded(isNext: Boolean, isPrevious: Boolean, leaflet: LeafletViewer) {
        if (isNext) {
            nextLeaflet = leaflet
        } else if (isPrevious) {
            previousLeaflet = leaflet
        }
    }

    /**
     * The flag is flipped locally first; updateFavourite emits the new state on subscribe and
     * flips it back if the request fails.
     */
    fun toggleFavourite() {
        val contractorWithFavourite = currentLeaflet?.contractor
        // change favourite state
        contractorWithFavourite?.apply { isFavourite = !isFavourite }
            ?.also { runJob { updateFavourite(it) } }
    }

    /**
     * On failure the view receives two FavouriteChanged events in total: the optimistic one from
     * doOnSubscribe and then the restored state, followed by an API message for HTTP errors.
     */
    private fun updateFavourite(favourite: ContractorWithFavourite): Disposable {
        return contractorsUseCase.addFavouriteContractor(favourite)
            .applyCompletable(schedulerProvider)
            .doOnSubscribe { emitFavouriteChanged(favourite, it) }
            .subscribe(
                ::onFavouriteDone,
                {
                    // restore the previous favourite state
                    favourite.isFavourite = !favourite.isFavourite
                    _events.setValue(FavouriteChanged(favourite.isFavourite, favourite.contractor.name))
                    handleFavouriteError(it)
                }
            )
    }

    private fun emitFavouriteChanged(favourite: ContractorWithFavourite, disposable: Disposable) {
        _events.setValue(FavouriteChanged(favourite.isFavourite, favourite.contractor.name))
    }

    private fun onFavouriteDone() {
        // no-op for a complete
    }

    private fun handleFavouriteError(t: Throwable) {
        if (t is HttpException) {
            _events.setValue(ErrorMessage(ErrorResponseParser.getErrorApiResponse(t).messageRes))
        }
    }

    /**
     * Returns the use case's flag unchanged.
     */
    fun readSharedFlag(): Boolean = getSharedPreferencesUseCase.isAdultContentUnlocked()

    fun getPagePosition(pageIndex: Int) = getPagesController().resolveTargetPosition(pageIndex)

    /**
     * Opening an offer stamps lastOfferOpenedTime, which restarts the interval that
     * showFirstTimeHint measures. If no state is stored yet, a new one is saved with both flags
     * true.
     */
    fun openOffer(activeModule: ActiveModule) {
        activeModule.offer?.also {
            _events.setValue(OfferOpened(it))

            offerHint?.also { offerTutor ->
                offerTutor.lastOfferOpenedTime = System.currentTimeMillis()
                saveOfferHint(offerTutor)
            } ?: saveOfferHint(OfferTutorialState(true, System.currentTimeMillis(), true))
        }
    }

    fun openContractorDetails() {
        currentLeaflet?.let { _events.setValue(ContractorSelected(it.contractor.contractor)) }
    }

    /**
     * leafletId is pushed to the history before it changes, so switchToPreviousLeaflet can pop it
     * later. If nextLeaflet has not loaded yet, currentLeaflet stays the same but previousLeaflet
     * still becomes it.
     */
    fun switchToNextLeaflet() {
        leafletHistory.add(leafletId)
        previousLeaflet = currentLeaflet
        if (nextLeaflet != null) {
            currentLeaflet = nextLeaflet
        }
        currentLeaflet?.id?.let { leafletId = it }
        _pagesController =
            PagesController(currentLeaflet, pagesPerView, 5, true)
        // Uses the same start-page rules as onLeafletLoaded, but position is null when offerId is
        // set and the leaflet or its pages are null, and in that case nothing is posted.
        val position = when {
            startPage != null -> startPage + 1
            offerId != null -> currentLeaflet?.pages?.indexOfFirst { lp ->
                lp.modules.any { it.offer?.id == offerId }
            }?.plus(1)
            currentLeaflet?.lastPageViewed == currentLeaflet?.pages?.size -> 1
            else -> currentLeaflet?.lastPageViewed
        }

        if (position != null) {
            currentLeaflet?.let {
                _viewerState.setValue(LeafletLoaded(it, position))

                if (position > 1 && offerId == null && startPage == null) {
                    _events.setValue(PageNavigationHint)
                }

                // Preloads the neighbour that follows the newly shown leaflet, replacing
                // nextLeaflet when it arrives.
                currentLeaflet?.let { leaflet -> loadPage(leaflet.nextLeafletId, true) }
            }
        }
    }

    /**
     * Must only follow a switchToNextLeaflet, because removeAt on an empty history throws.
     * Example: after A to B to C the history is [A, B]; going back pops B, shows previousLeaflet,
     * and preloads A as the new previous leaflet.
     */
    fun switchToPreviousLeaflet() {
        leafletHistory.removeAt(leafletHistory.lastIndex)
        nextLeaflet = currentLeaflet
        currentLeaflet = previousLeaflet
        currentLeaflet?.id?.let { leafletId = it }
        _pagesController =
            PagesController(
                currentLeaflet, pagesPerView, 5,
                leafletHistory.isEmpty().not()
            )
        val position = when {
            startPage != null -> startPage + 1
            offerId != null -> currentLeaflet?.pages?.indexOfFirst { lp ->
                lp.modules.any { it.offer?.id == offerId }
            }?.plus(1)
            currentLeaflet?.lastPageViewed == currentLeaflet?.pages?.size -> 1
            else -> currentLeaflet?.lastPageViewed
        }

        if (position != null) {
            currentLeaflet?.let {
                _viewerState.setValue(PreviousLeaflet(it, position))

                if (position > 1 && offerId == null && startPage == null) {
                    _events.setValue(PageNavigationHint)
                }

                if (leafletHistory.isEmpty().not()) {
                    loadPage(leafletHistory[leafletHistory.size - 1], isPrevious = true)
                }
            }
        }
    }

    /**
     * With no stored state, the hint is shown and a state is saved with the first-time flag off.
     * Otherwise it is shown once for the first-time flag, or once more when more than
     * 2,592,000,000 ms have passed since the last offer was opened and isShowByTime is still set.
     * Each case clears its flag.
     */
    fun showFirstTimeHint() {
        offerHint?.also {
            val delta = System.currentTimeMillis() - it.lastOfferOpenedTime
            when {
                it.isShowForFirstTime -> {
                    _events.setValue(FirstTimeHint)
                    it.isShowForFirstTime = false
                    saveOfferHint(it)
                }
                delta > 2_592_000_000L && it.isShowByTime -> {
                    _events.setValue(FirstTimeHint)
                    it.isShowByTime = false
                    saveOfferHint(it)
                }
            }
        } ?: run {
            _events.setValue(FirstTimeHint)
            saveOfferHint(OfferTutorialState(false, System.currentTimeMillis(), true))
        }
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
        _currentPageIndex.setValue(currentPage)
    }

    /**
     * The hint fires on the load where the stored count is exactly 20 and isShowByCount is set;
     * the count is then saved as 21. When no state is stored, a count of 1 is saved and no hint is
     * shown.
     */
    fun updateLoadingCount() {
        loadingHint?.also {
            if (it.countOfLoading == 20 && it.isShowByCount) {
                _events.setValue(LoadingCountHint)
                it.isShowByCount = false
            }
            it.countOfLoading++
            saveLoadingHint(it)
        } ?: run {
            saveLoadingHint(LoadingCountTutorialState(1, true))
        }
    }

    /**
     * Any page change turns off the loading-count hint for good, so updateLoadingCount will not
     * show it later.
     */
    fun onPageChanged() {
        currentLeaflet?.also {
            _events.setValue(LeafletPageChanged(it, currentPage))
            loadingHint?.also {
                it.isShowByCount = false
                saveLoadingHint(it)
            } ?: saveLoadingHint(LoadingCountTutorialState(1, false))
        }
    }

    /**
     * A new LastPage is published only when its pageRange differs from the stored one (or from
     * (-1, -1) if none is stored), and only when the controller's layoutMode is 1.
     */
    fun onLastPageChanged(lastPage: LastPage) {
        val newLastPageState = lastPage.pageRange
        val intArray = _lastPageState.value?.pageRange ?: Pair(-1, -1)
        if (newLastPageState != intArray) {
            if (getPagesController().layoutMode == 1) {
                _lastPageState.setValue(lastPage)
            }
        }
    }

    /**
     * Modules that carry an offer, a link or a video link stay on the page and are only unmarked;
     * a plain user selection is removed from the list. Returns the last page with a match, or the
     * given page when nothing matches.
     */
    private fun removeProductFromViewer(page: LeafletPage?, leaflet: LeafletViewer, leafletProductId: Int): LeafletPage? {
        var p = page

        leaflet.pages.forEach { lp ->
            lp.modules.firstOrNull { it.userSelected.id == leafletProductId }?.also {
                if (it.offer != null || it.link.isNullOrBlank().not() || it.externalVideoLink.isNullOrBlank().not()) {
                    val module = lp.modules.first { it.userSelected.id == leafletProductId }
                    module.isAddedToShoppingList = false
                } else {
                    val modules = lp.modules.toMutableList()
                    modules.remove(it)
                    modules.sorted()
                    lp.modules = modules
                }

                p = lp
            }
        }

        return p
    }

    private fun saveOfferHint(offer: OfferTutorialState) {
        tutorialUseCase.setTutorial302(offer)
    }

    private fun saveLoadingHint(offer: LoadingCountTutorialState) {
        tutorialUseCase.setTutorial304(offer)
    }

    // View state
    class LeafletLoaded(
        val leaflet: LeafletViewer,
        val pageIndex: Int
    ) : ContractorState()

    // View events

    class ContractorOpened(val contractor: Contractor) : ViewEvent()

    class ContractorSelected(val contractor: Contractor) : ViewEvent()

    class OfferOpened(val offer: Offer) : ViewEvent()

    class LeafletPageChanged(
        val leaflet: LeafletViewer,
        val index: Int
    ) : ViewEvent()

    /**
     * Tells the view that this page's modules changed and it should be redrawn.
     */
    class PageSelected(val leafletPage: LeafletPage) : ViewEvent()

    /**
     * pageIndex is -1 when the current pager page cannot be resolved.
     */
    class PageThumbnails(
        val pages: List<*>,
        val pageIndex: Int
    ) : ViewEvent()

    class ShareLink(
        val link: String
    ) : ViewEvent()

    companion object

    /**
     * Posted on viewerState by switchToPreviousLeaflet in place of LeafletLoaded, carrying the
     * same fields.
     */
    class PreviousLeaflet(
        val leaflet: LeafletViewer,
        val pageIndex: Int
    ) : ContractorState()

    object FirstTimeHint : ViewEvent()
    object LoadingCountHint : ViewEvent()
    object AddProductFailed : ViewEvent()
    object ProductAdded : ViewEvent()
    object PageNavigationHint : ViewEvent()
    /**
     * Carries false after a removal succeeds or fails, and true after an add succeeds.
     */
    class LoadingState(val isLoading: Boolean) : ViewEvent()

    /**
     * Sent on subscribe with the new state and again with the restored state if the update fails.
     */
    class FavouriteChanged(
        val isFavourite: Boolean,
        val title: String
    ) : ViewEvent()
}
