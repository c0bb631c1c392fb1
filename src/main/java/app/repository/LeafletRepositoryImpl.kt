package app.repository

import app.api.ApiService
import app.domain.LeafletSearchRepository
import app.domain.UserRepository
import app.dto.LeafletViewerDTO
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import ve.a_2
import ve.y_2

// r is the shrunk map operator of the reactive single
class LeafletRepositoryImpl(val apiDataSource: ApiService,
                            val userRepository: UserRepository) : LeafletSearchRepository {

    override fun fetchLeafletViewers(leafletId: Int,
                                     imageClass: String,
                                     thumbnailImageClass: String,
                                     logoImageClass: String,
                                     verbose: Boolean,
                                     showedLeafletsIdsList: String): y_2<LeafletViewer> {
        // The token is read on every call, so a token saved after construction is used.
        return apiDataSource.getLeaflet(token = userRepository.getToken(),
                leafletId = leafletId,
                imageClass = imageClass,
                thumbnailImageClass = thumbnailImageClass,
                logoImageClass = logoImageClass,
                verbose = verbose,
                showedLeafletsIdsList = showedLeafletsIdsList)
                .r { dto: LeafletViewerDTO -> LeafletViewer.from(dto) }

    }

    override fun searchLeaflets(
            searchParams: LeafletSearchParams,
            page: Int,
            pageSize: Int,
            imageClass: String,
            logoImageClass: String): y_2<List<LeafletItem>> {

        // The city is read once, so lat and lon below come from the same saved city.
        val city = userRepository.getCity()
        return apiDataSource.getLeaflets(
                token = userRepository.getToken(),
                mode = searchParams.searchMode?.value ?: SearchMode.NEW.value,
                params = searchParams.params,
                imageClass = imageClass,
                logoImageClass = logoImageClass,
                lat = city?.lat ?: 0.0,
                lon = city?.lon ?: 0.0,
                page = page,
                itemsPerPage = pageSize)
                .r { t -> t.map { LeafletItem.from(it) } }
    }

    /**
     * This sends setLeafletPage with the given page number as pageNumber; the token is read fresh
     * on each call.
     */
    override fun fetchLeafletPages(leafletId: Int, page: Int): a_2 {
        return apiDataSource.setLeafletPage(
                token = userRepository.getToken(),
                leafletId = leafletId,
                pageNumber = page)
    }

    override fun fetchLeafletProgress(leafletId: Int): y_2<Int> {
        return apiDataSource.getLeafletProgress(
                token = userRepository.getToken(),
                leafletId = leafletId)
                .r { it.progress ?: 0 }
    }
}
