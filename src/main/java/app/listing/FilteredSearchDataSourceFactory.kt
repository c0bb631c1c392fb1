package app.listing

import androidx.lifecycle.a0_2
import app.repository.NotificationRepository
import g2.d_2

class FilteredSearchDataSourceFactory(
    private val repository: NotificationRepository,
    private val compositeDisposable: ye.a_2,
    private val pageSize: Int,
    private val filterValue: String?,
    private val sortOrder: String?
) : d_2.a_2<Int, Any?>() {

    override fun a(): d_2<Int, Any?> {
        val source = FilteredSearchDataSource(
            repository,
            compositeDisposable,
            pageSize,
            filterValue,
            sortOrder
        )
        // The new source is recorded before it is returned, so dataSource always holds the latest
        // one built with these filter values.
        dataSource.n(source)
        return source
    }

    val dataSource = a0_2<FilteredSearchDataSource>()

}
