/*
 * Creates offer page sources for the Paging library, each an anonymous OfferPageSource whose
 * convert calls createList, and posts every new source to sourceLiveData. The library may call
 * create again after a source is invalidated, so observers of sourceLiveData can switch to the
 * latest source and its load states.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import androidx.paging.DataSource
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import app.domain.OfferRepository

class OfferPageSourceFactory(val repository: OfferRepository,
                             val compositeDisposable: CompositeDisposable,
                             val offerFilterParams: OfferFilterParams,
                             val createList: (List<Offer>) -> List<Any>) : DataSource.Factory<Int, Any>() {

    val sourceLiveData = MutableLiveData<OfferPageSource>()

    override fun create(): DataSource<Int, Any> {
        val source = object : OfferPageSource(repository, compositeDisposable, offerFilterParams) {
            override fun convert(items: List<Offer>): List<Any> {
                return createList(items)
            }
        }
        sourceLiveData.postValue(source)
        return source
    }
}
