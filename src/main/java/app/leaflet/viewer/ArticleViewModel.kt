/*
 * Backs a screen that shows leaflets and a blog article through LiveData the UI observes. Leaflets
 * are fetched in parallel and zipped into one list, which publishLeaflets fans out into
 * leafletViewers, thumbnails and a PageState, while adding one slot per leaflet to
 * currentPageIndices. updatePageIndex and markPagesViewed take a leaflet index into that published
 * list, so they belong after publishLeaflets has run. Articles load separately through blogUseCase
 * and end either in article or, for HTTP failures, in a one-shot errorEvent.
 */
package app.leaflet.viewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.extras.logError
import pl.zenteno.android.gazetki.obsalix.domain.entity.ArticleFull
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applySchedulers
import thumbnail.ThumbnailItem
import app.interactor.BlogPagingUseCase
import app.interactor.LeafletImagesInteractor
import app.interactor.UnlockAdultPrefs
import app.viewmodel2.ContractorState
import app.viewmodel2.ErrorMessage
import viewmodel.Loading
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent

class ArticleViewModel(
    private val leafletViewerUseCase: LeafletImagesInteractor,
    private val sharedPreferencesUseCase: UnlockAdultPrefs,
    private val blogUseCase: BlogPagingUseCase,
    private val schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

    /**
     * Carries the loaded leaflets and a parallel list of page indices, one entry per leaflet.
     */
    class PageState(val leaflet: List<LeafletViewer>, val currentPageIndex: List<Int>) : ContractorState()

    private val errorEvent = SingleLiveEvent<ErrorMessage>()

    private val article = MutableLiveData<ArticleFull>()

    //region Leaflet stuff
    private val leafletViewers = MutableLiveData<List<LeafletViewer>>(emptyList())
    private val pageState = MutableLiveData<ContractorState>()
    private val pageIndexUpdates = MutableLiveData<List<Int>>(emptyList())
    private val thumbnails = MutableLiveData<List<ThumbnailItem>>(emptyList())
    /**
     * Holds one slot per published leaflet, starting at -1; updatePageIndex overwrites a slot by
     * position, and each publish appends slots without removing any.
     */
    private val currentPageIndices = mutableListOf<Int>()
    //endregion

    fun getErrorEvent(): LiveData<ErrorMessage> = errorEvent

    fun getPageState(): LiveData<ContractorState> = pageState

    fun getLeafletViewers(): LiveData<List<LeafletViewer>> = leafletViewers

    /**
     * Each map entry is a leaflet id and whether to fetch a preview; HashMap iteration order sets
     * the order of the requests, and so of the published list, because zip keeps source order.
     */
    fun loadLeafletViewers(leaflets: HashMap<Int, Boolean>) {
        pageState.value = Loading
        val singles = ArrayList<Single<LeafletViewer>>()
        val tempLeaflets = ArrayList<LeafletViewer>()
        for (item in leaflets.entries) {
            val single = leafletViewerUseCase.getLeafletImages(
                leafletId = item.key,
                withPreview = item.value);
            singles.add(single)
        }
        // The zipper runs once every single has succeeded and copies the results into
        // tempLeaflets; if any single fails, the error is only logged and pageState stays at
        // Loading.
        runJob { Single.zip(singles) { args -> args.forEach { ks -> tempLeaflets.add(ks as LeafletViewer) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ publishLeaflets(tempLeaflets) }, { error ->
            logError("DING>>ArticleViewModel", "getLeafletsViewer error", error)
        }) }
    }

    private fun publishLeaflets(leaflets: List<LeafletViewer>) {
        // postValue hands the list to the main thread asynchronously, so observers may see it only
        // after this method returns.
        leafletViewers.postValue(leaflets)
        val thumbnailItems = ArrayList<ThumbnailItem>()
        val idxUpdates = ArrayList<Int>()
        for (i in leaflets.indices) {
            currentPageIndices.add(-1)
            thumbnailItems.add(ThumbnailItem(leaflets[i]))
            // Two leaflets yield idxUpdates of [1, 1] and append two -1 slots to
            // currentPageIndices.
            idxUpdates.add(1)
        }
        thumbnails.postValue(thumbnailItems)
        pageState.postValue(PageState(leaflets, idxUpdates))
    }

    fun getPageIndexUpdates() : LiveData<List<Int>> = pageIndexUpdates

    fun getThumbnails() : MutableLiveData<List<ThumbnailItem>> = thumbnails

    fun getThumbnail(index: Int) : ThumbnailItem? = getThumbnails().value?.get(index)

    fun getLeafletViewer(index: Int) : LeafletViewer? = getLeafletViewers().value?.get(index)

    /**
     * leafletIndex must fall within the slots that publishLeaflets added, or the assignment
     * throws. A page index of 4 for leaflet 1 emits [1, 4]. setValue requires the main thread.
     */
    fun updatePageIndex(leafletIndex: Int, pageIndex: Int) {
        currentPageIndices[leafletIndex] = pageIndex
        pageIndexUpdates.value = listOf(leafletIndex, pageIndex)
    }

    fun isAdultContentUnlocked() = sharedPreferencesUseCase.isAdultContentUnlocked()

    fun markPagesViewed(leafletIndex: Int, pagesIndices: IntArray) {
        // Does nothing while leafletViewers holds null, but an out-of-range index throws, and an
        // empty pagesIndices throws at last().
        getLeafletViewers().value?.get(leafletIndex)?.let { leaflet ->
            leaflet.lastPageViewed = pagesIndices.last()
            runJob { subscribePagesViewed(pagesIndices, leaflet) }
        }
    }

    /**
     * Starts one getLeafletPages call per page index on the io scheduler and merges them;
     * completion is ignored and the first error is logged.
     */
    private fun subscribePagesViewed(
        pagesIndices: IntArray,
        leaflet: LeafletViewer
    ) = Completable.merge(pagesIndices.map { index ->
            return@map leafletViewerUseCase.getLeafletPages(leaflet.id, index).subscribeOn(schedulerProvider.io())
        }).subscribeOn(schedulerProvider.io())
        .subscribe({ /* NO OP*/ }, { error ->
            logError("DING>>ArticleViewModel", "onPageViewed error", error)
        })


    //region Article Stuff
    fun getArticle(): LiveData<ArticleFull> = article

    fun loadArticle(blogId: Int) { runJob { subscribeToArticle(blogId) } }

    private fun subscribeToArticle(blogId: Int) = blogUseCase.getBlog(blogId).applySchedulers(schedulerProvider)
        .subscribe({articleFull -> postArticle(articleFull)}, { error -> handleArticleError(error) })

    private fun postArticle(article: ArticleFull) { this.article.value = article }

    /**
     * Only an HttpException becomes a user-facing message; every error, HTTP or not, is logged.
     */
    private fun handleArticleError(error: Throwable) {
        if (error is HttpException) {
            val errorMessage = ErrorResponseParser.getErrorApiResponse(error).messageRes
            errorEvent.value = ErrorMessage(errorMessage)
        }
        logError("DING>>ArticleViewModel", "getArticle", error)
    }
    //endregion

    companion object
}
