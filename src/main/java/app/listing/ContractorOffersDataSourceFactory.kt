package app.listing

import androidx.lifecycle.MutableLiveData
import g2.d_2
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTagResult
import repositories.ContractorRepository

class ContractorOffersDataSourceFactory(
    private val repository: ContractorRepository,
    private val contractorOfferType: ContractorOfferType,
    private val contractorId: Int?,
    private val compositeDisposable: ye.a_2,
    private val pageSize: Int,
    private val logoImageClass: String
) : d_2.a_2<Int, ShoppingListTagResult>() {

    val sourceLiveData = MutableLiveData<ContractorOffersDataSource>()

    /**
     * Each call builds a new source with this factory's fixed type, contractor and page size, and
     * publishes it on sourceLiveData, so its load states can be observed from outside.
     */
    override fun a(): d_2<Int, ShoppingListTagResult> {
        val source = ContractorOffersDataSource(repository, contractorOfferType, contractorId, compositeDisposable, pageSize, logoImageClass)
        sourceLiveData.n(source)
        return source
    }
}
