package app.listing

import androidx.lifecycle.a0_2
import app.network.NetworkState
import app.repository.NotificationRepository
import g2.g_2

class FilteredSearchDataSource(
    private val repository: NotificationRepository,
    private val compositeDisposable: ye.a_2,
    private val pageSize: Int,
    private val filterValue: String?,
    private val sortOrder: String?
) : g_2<Int, Any?>() {

    /**
     * The page size is fixed by the constructor, so every request asks for pageSize items,
     * whatever the params carry.
     */
    override fun m(params: g_2.f_2<Int>, callback: g_2.a_2<Int, Any?>) {
        afterLoadState.n(NetworkState.running)

        compositeDisposable.b(
            repository.e(
                    params.a,
                    pageSize,
                    filterValue,
                    sortOrder
                )
                .x(
                    {
                        afterLoadState.n(NetworkState.success)
                        callback.a(
                            it,
                            if (it.size < pageSize) null else params.a + 1
                        )
                    },
                    {
                        afterLoadState.n(NetworkState.failed(it.message ?: "unknown error"))
                    })
        )
    }

    override fun n(params: g_2.f_2<Int>, callback: g_2.a_2<Int, Any?>) {

    }

    override fun o(
        params: g_2.e_2<Int>,
        callback: g_2.c_2<Int, Any?>
    ) {
        initialLoadState.n(NetworkState.running)

        compositeDisposable.b(
            repository.e(1, pageSize, filterValue, sortOrder)
                .x({
                        initialLoadState.n(NetworkState.success)
                        // Page 2 is requested next only when page 1 came back full.
                        callback.a(it, null, if (it.size < pageSize) null else 2)
                    },
                    {
                        initialLoadState.n(NetworkState.failed(it.message ?: "unknown error"))
                    })
        )
    }

    val initialLoadState = a0_2<NetworkState>()

    val afterLoadState = a0_2<NetworkState>()
}
