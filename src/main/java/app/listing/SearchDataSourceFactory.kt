package app.listing

import androidx.lifecycle.a0_2
import app.repository.SearchRepository
import g2.d_2
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind

class SearchDataSourceFactory constructor(private val repository: SearchRepository,
                                          private val compositeDisposable: ye.a_2,
                                          private val searchParams: SearchItemParams,
                                          private val searchKind: SearchKind,
                                          private val createList: (List<Any>) -> List<Any>) : d_2.a_2<Int, Any>() {

    override fun a(): d_2<Int, Any> {
        // Each call builds a fresh source that shares the same repository, disposables and params.
        // Only the item mapping is delegated to createList.
        val source = object : BaseSearchDataSource(repository, compositeDisposable, searchParams, searchKind) {
            override fun mapItems(items: List<Any>): List<Any> = createList(items)
        }
        // The newest source is recorded before it is returned, so dataSource always refers to the
        // one just created.
        dataSource.n(source)
        return source
    }

    val dataSource = a0_2<BaseSearchDataSource>()

}
