package app.listing

import androidx.lifecycle.a0_2
import app.network.NetworkState
import app.repository.QueryRepository
import g2.g_2

class QuerySearchDataSource constructor(
        private val repository: QueryRepository,
        private val compositeDisposable: ye.a_2,
        private val searchQuery: String
) : g_2<Int, Any?>() {

    override fun m(params: g_2.f_2<Int>, callback: g_2.a_2<Int, Any?>) {
        afterLoadState.n(NetworkState.running)

        // Keys are page numbers; a short page means there is no next one
        compositeDisposable.b(repository.k(searchQuery, params.a, params.b)
                .x({
                    afterLoadState.n(NetworkState.success)
                    // For example, page 3 with params.b = 10 that returns 10 items leads to page
                    // 4. If it returns 7, there is no next page.
                    callback.a(it, if (it.size < params.b) null else params.a + 1)
                },
                        {
                            afterLoadState.n(NetworkState.failed(it.message ?: "unknown error"))
                        })
        )
    }

    override fun n(params: g_2.f_2<Int>, callback: g_2.a_2<Int, Any?>) {

    }

    override fun o(params: g_2.e_2<Int>, callback: g_2.c_2<Int, Any?>) {
        initialLoadState.n(NetworkState.running)

        compositeDisposable.b(
                repository.k(searchQuery, 1, params.a)
                        .x({
                            initialLoadState.n(NetworkState.success)
                            // Page 2 follows only when the first page came back full.
                            callback.a(it, null, if (it.size < params.a) null else 2)
                        },
                                { initialLoadState.n(NetworkState.failed(it.message ?: "unknown error")) })
        )
    }

    val initialLoadState = a0_2<NetworkState>()

    val afterLoadState = a0_2<NetworkState>()
}
