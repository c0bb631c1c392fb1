/*
 * Builds ContractorOffersDataSource instances for Paging with the same repository, filters, page
 * size and CompositeDisposable, and posts each new source to sourceLiveData so observers can reach
 * its load-state LiveData.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import app.domain.ContractorRepository

class ContractorOffersDataSourceFactory(
    private val repository: ContractorRepository,
    private val contractorOfferType: ContractorOfferType,
    private val contractorId: Int?,
    private val compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val pageSize: Int,
    private val logoImageClass: String
) : DataSource.Factory<Int, ContractorWithFavourite>() {

    val sourceLiveData = MutableLiveData<ContractorOffersDataSource>()

    /**
     * Paging calls this again after a source is invalidated, so every call yields a fresh source
     * and replaces the posted one.
     */
    override fun create(): DataSource<Int, ContractorWithFavourite> {
        val source = ContractorOffersDataSource(repository, contractorOfferType, contractorId, compositeDisposable, pageSize, logoImageClass)
        sourceLiveData.postValue(source)
        return source
    }
}
