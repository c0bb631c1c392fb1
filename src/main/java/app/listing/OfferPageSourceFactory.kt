package app.listing

import androidx.lifecycle.MutableLiveData
import disposables.CompositeDisposable
import paging.DataSource
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import repository.OfferRepository

/**
 * Each create call builds a new OfferPageSource. Every source shares the same params and
 * disposables, and its convert delegates to createList.
 */
class OfferPageSourceFactory(val repository: OfferRepository,
                             val compositeDisposable: CompositeDisposable,
                             val offerFilterParams: OfferFilterParams,
                             val createList: (List<Any>) -> List<Any>) : DataSource.Factory<Int, Any>() {

    val sourceLiveData = MutableLiveData<OfferPageSource>()

    override fun create(): DataSource<Int, Any> {
        val source = object : OfferPageSource(repository, compositeDisposable, offerFilterParams) {
            override fun convert(items: List<Any>): List<Any> {
                return createList(items)
            }
        }
        // postValue lets create run off the main thread. Observers get the newest source later on
        // the main thread.
        sourceLiveData.postValue(source)
        return source
    }
}
