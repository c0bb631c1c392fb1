/*
 * Creates a QuerySearchDataSource from the repository, the shared CompositeDisposable and
 * searchQuery each time the Paging library asks for a source. Each new source is posted to
 * sourceLiveData for observers.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import androidx.paging.DataSource
import app.domain.ShoppingListRepository

class SearchOfferSourceFactory(private val repository: ShoppingListRepository,
                               private val compositeDisposable: CompositeDisposable,
                               private val searchQuery: String) : DataSource.Factory<Int, Any>() {

    val sourceLiveData = MutableLiveData<QuerySearchDataSource>()

    override fun create(): DataSource<Int, Any> {
        val source = QuerySearchDataSource(repository, compositeDisposable, searchQuery)
        sourceLiveData.postValue(source)
        return source
    }
}
