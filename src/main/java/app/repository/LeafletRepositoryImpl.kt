/*
 * Wraps the leaflet API calls. Every method reads the user token from the user repository,
 * forwards its own arguments and converts the responses into domain objects such as LeafletViewer
 * and LeafletItem. Search also reads the saved city for coordinates. The page and progress calls
 * each take only a leaflet id, plus the page for the page call.
 */
package app.repository

import app.api.ApiService
import app.domain.LeafletSearchRepository
import app.domain.UserRepository
import app.entity.LeafletFullEntity
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import io.reactivex.Completable
import io.reactivex.Single

// r is the shrunk map operator of the reactive single
class LeafletRepositoryImpl(val apiDataSource: ApiService,
                            val userRepository: UserRepository) : LeafletSearchRepository {

    override fun fetchLeafletViewers(leafletId: Int,
                                     imageClass: String,
                                     thumbnailImageClass: String,
                                     logoImageClass: String,
                                     verbose: Boolean,
                                     showedLeafletsIdsList: String): Single<LeafletViewer> {
        // The whole response becomes one LeafletViewer. The ids of leaflets already shown are
        // passed on as a single string, unchanged.
        return apiDataSource.getLeaflet(userRepository.getToken(),
                leafletId,
                imageClass,
                thumbnailImageClass,
                logoImageClass,
                verbose,
                showedLeafletsIdsList)
                .map { dto: LeafletFullEntity -> LeafletViewer.from(dto) }

    }

    override fun searchLeaflets(
            searchParams: LeafletSearchParams,
            page: Int,
            pageSize: Int,
            imageClass: String,
            logoImageClass: String): Single<List<LeafletItem>> {

        // The city is read once, so both coordinates come from the same saved city.
        val city = userRepository.getCity()
        // Missing values get defaults: a null search mode falls back to SearchMode.NEW. With no
        // saved city both coordinates become 0.0, so that user searches around latitude 0,
        // longitude 0. Each returned entry maps to one LeafletItem.
        return apiDataSource.getLeaflets(
                userRepository.getToken(),
                searchParams.searchMode?.value ?: SearchMode.NEW.value,
                searchParams.params,
                imageClass,
                logoImageClass,
                city?.lat ?: 0.0,
                city?.lon ?: 0.0,
                page,
                pageSize)
                .map { t -> t.map { LeafletItem.from(it) } }
    }

    override fun fetchLeafletPages(leafletId: Int, page: Int): Completable {
        // Only the Completable from setLeafletPage is returned, so callers learn of success or
        // failure but get no data back.
        return apiDataSource.setLeafletPage(
                userRepository.getToken(),
                leafletId,
                page)
    }

    override fun fetchLeafletProgress(leafletId: Int): Single<Int> {
        // A response with a null progress is reported as 0, so callers always get an Int.
        return apiDataSource.getLeafletProgress(
                userRepository.getToken(),
                leafletId)
                .map { it.progress ?: 0 }
    }
}
