/*
 * Creates search data sources on demand for the paging library. Each one is a BaseSearchDataSource
 * whose mapItems hands items to the createList function given to the factory. The newest source is
 * posted to dataSource so callers can watch its load states.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import app.domain.SearchRepository
import androidx.paging.DataSource
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind

class SearchDataSourceFactory constructor(private val repository: SearchRepository,
                                          private val compositeDisposable: io.reactivex.disposables.CompositeDisposable,
                                          private val searchParams: SearchItemParams,
                                          private val searchKind: SearchKind,
                                          private val createList: (List<Any>) -> List<Any>) : DataSource.Factory<Int, Any>() {

    override fun create(): DataSource<Int, Any> {
        // An anonymous subclass lets each factory supply its own item mapping without a named
        // subclass.
        val source = object : BaseSearchDataSource(repository, compositeDisposable, searchParams, searchKind) {
            override fun mapItems(items: List<Any>): List<Any> = createList(items)
        }
        dataSource.postValue(source)
        return source
    }

    val dataSource = MutableLiveData<BaseSearchDataSource>()

}
