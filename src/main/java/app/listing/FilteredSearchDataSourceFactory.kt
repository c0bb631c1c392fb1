/*
 * Builds a new FilteredSearchDataSource each time the paging library asks for one. Every source
 * shares the same repository, disposables and filter settings, and the latest is published through
 * dataSource so observers can reach its load states.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import app.domain.NotificationRepository
import androidx.paging.DataSource

class FilteredSearchDataSourceFactory(
    private val repository: NotificationRepository,
    private val compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val pageSize: Int,
    private val filterValue: String?,
    private val sortOrder: String?
) : DataSource.Factory<Int, Any>() {

    override fun create(): DataSource<Int, Any> {
        val source = FilteredSearchDataSource(
            repository,
            compositeDisposable,
            pageSize,
            filterValue,
            sortOrder
        )
        dataSource.postValue(source)
        return source
    }

    val dataSource = MutableLiveData<FilteredSearchDataSource>()

}
