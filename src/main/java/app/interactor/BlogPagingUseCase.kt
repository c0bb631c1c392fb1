/*
 * Offers a single-article lookup and builds a paged list of blog items. createBlogPaging wires a
 * LogoOfferPageSourceFactory into a LiveData PagedList. It then hands back a Listing that bundles
 * that list with the initial and network states of whichever data source the factory currently
 * holds.
 */
package app.interactor

import androidx.lifecycle.switchMap
import app.listing.Listing
import app.listing.LogoOfferPageSourceFactory
import app.domain.ArticleRepository
import androidx.paging.PagedList
import androidx.paging.toLiveData
import pl.zenteno.android.gazetki.obsalix.domain.entity.ArticleFull

class BlogPagingUseCase(
    private val blogRepository: ArticleRepository
) {
    fun getBlog(blogId: Int): io.reactivex.Single<ArticleFull> {
        return blogRepository.getArticleFull(blogId)
    }

    /**
     * The factory receives the caller's CompositeDisposable and a page size of 20; logoImagClass
     * defaults to "C114" and is passed through unchanged.
     */
    fun createBlogPaging(
        disposables: io.reactivex.disposables.CompositeDisposable,
        logoImagClass: String = "C114"
    ): Listing<Any> {

        val logoOfferPageSourceFactory =
            LogoOfferPageSourceFactory(blogRepository, disposables, 20, logoImagClass)

        // Pages are 20 items with no placeholders. The next page is requested once the visible
        // position is within 10 items of the loaded end.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(20)
            .setPageSize(20)
            .setPrefetchDistance(10)
            .build()

        val livePagedList = logoOfferPageSourceFactory.toLiveData(config)

        // switchMap re-subscribes each time sourceLiveData emits a new source, so these states
        // follow the current source rather than the first one.
        val initialState =
            logoOfferPageSourceFactory.sourceLiveData.switchMap { it.initialState }

        val networkState =
            logoOfferPageSourceFactory.sourceLiveData.switchMap { it.networkState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            initialState = initialState
        )
    }

}
