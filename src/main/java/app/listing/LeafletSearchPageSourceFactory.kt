/*
 * Builds leaflet search page sources for the Paging library, each converting results with the
 * createList function given here. Every source it creates is also posted to sourceLiveData, so
 * observers can reach the current source's networkState and initialState, which belong to a new
 * source whenever the library asks for a fresh one.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import androidx.paging.DataSource
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import app.domain.LeafletSearchRepository

class LeafletSearchPageSourceFactory(val repository: LeafletSearchRepository,
                                     val compositeDisposable: CompositeDisposable,
                                     val searchParams: LeafletSearchParams,
                                     val createList: (List<LeafletItem>) -> List<Any>) : DataSource.Factory<Int, Any>() {

    val sourceLiveData = MutableLiveData<LeafletSearchPageSource>()

    override fun create(): DataSource<Int, Any> {
        // The anonymous subclass supplies convert by delegating to createList.
        val source = object : LeafletSearchPageSource(repository, compositeDisposable, searchParams) {
            override fun convert(items: List<LeafletItem>): List<Any> {
                return createList(items)
            }
        }
        sourceLiveData.postValue(source)
        return source
    }
}
