package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.interactor.BlogPagingUseCase
import app.listing.Listing
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent

/**
 * The paged list of blog articles. Every refresh builds a new listing; the exposed streams follow
 * the latest one.
 */
class ArticleListViewModel(
    private val blogPagingUseCase: BlogPagingUseCase
) : ScopedViewModel() {

    private val listing = MutableLiveData<Listing<*>>()
    private val messageEvents = SingleLiveEvent<ViewEvent>()

    /**
     * The paged articles of the latest listing.
     */
    @Suppress("UNCHECKED_CAST")
    val articles: LiveData<Any> = listing.switchMap { it.pagedList as LiveData<Any> }

    /**
     * The state of loading the later pages, shown as the list's last row.
     */
    @Suppress("UNCHECKED_CAST")
    val listState: LiveData<Any> = listing.switchMap { it.networkState as LiveData<Any> }

    /**
     * The state of loading the first page, shown as the loader.
     */
    @Suppress("UNCHECKED_CAST")
    val status: LiveData<Any> = listing.switchMap { it.initialState as LiveData<Any> }

    val messages: LiveData<ViewEvent>
        get() = messageEvents

    init {
        refresh()
    }

    override fun refresh() {
        listing.value = blogPagingUseCase.createBlogPaging(jobs)
    }
}
