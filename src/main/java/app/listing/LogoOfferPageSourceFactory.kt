/*
 * Creates a new LogoOfferPageSource whenever the Paging library needs one, each sharing the same
 * repository, disposable, page size and logoImageClass. Each source is posted to sourceLiveData so
 * observers can follow the current source's load states.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import androidx.paging.DataSource
import app.domain.ArticleRepository

class LogoOfferPageSourceFactory(val repository: ArticleRepository,
                                          val compositeDisposable: CompositeDisposable,
                                          val pageSize: Int,
                                          val logoImageClass: String) : DataSource.Factory<Int, Any>() {

    val sourceLiveData = MutableLiveData<LogoOfferPageSource>()

    override fun create(): DataSource<Int, Any> {
        val source = LogoOfferPageSource(repository, compositeDisposable, pageSize, logoImageClass)
        sourceLiveData.postValue(source)
        return source
    }
}
