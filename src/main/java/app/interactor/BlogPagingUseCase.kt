package app.interactor

import androidx.lifecycle.switchMap
import app.listing.Listing
import app.listing.LogoOfferPageSourceFactory
import app.repository.ArticleRepository
import g2.b

class BlogPagingUseCase(
    private val blogRepository: ArticleRepository
) {
    fun getBlog(blogId: Int): ve.y_2<*> {
        return blogRepository.getBlog(blogId)
    }

    /**
     * logoImagClass falls back to "C114" when the caller omits it.
     */
    fun createBlogPaging(
        disposables: ye.a_2,
        logoImagClass: String = "C114"
    ): Listing {

        // The same 20 is given to the factory and written again in the config below; change them
        // together.
        val logoOfferPageSourceFactory =
            LogoOfferPageSourceFactory(blogRepository, disposables, 20, logoImagClass)

        // Fixed at 20, 20 and 10 here, unlike the other listings, which take a size.
        val config = g2.i_2.e_2.a_2()
            .b(false)
            .d(20)
            .c(20)
            .e(10)
            .a()

        val livePagedList = logoOfferPageSourceFactory.b(config)

        // Both states come from the latest source via switchMap.
        val initialState =
            logoOfferPageSourceFactory.getSourceLiveData().switchMap { it.initialState }

        val networkState =
            logoOfferPageSourceFactory.getSourceLiveData().switchMap { it.networkState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            initialState = initialState
        )
    }

}
