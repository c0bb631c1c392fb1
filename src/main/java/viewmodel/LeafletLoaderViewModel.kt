package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.interactor.LeafletImagesInteractor
import app.viewmodel2.ContractorState
import app.viewmodel2.ScopedViewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer
import rx.SchedulerProvider
import rx.applySingle

/**
 * Loads the leaflet a deep link names, so the link can be routed to the viewer (or, for an
 * archived leaflet, to its store's archive) once the leaflet is known.
 *
 * [orientation] is the screen orientation the link is opened in.
 */
class LeafletLoaderViewModel(
    private val leafletId: Int,
    val orientation: Int,
    private val leafletImagesInteractor: LeafletImagesInteractor,
    private val schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

    private val _state = MutableLiveData<ContractorState>()
    val state: LiveData<ContractorState> get() = _state

    init {
        refresh()
    }

    override fun refresh() {
        runJob {
            leafletImagesInteractor.getLeafletImages(leafletId)
                .applySingle(schedulerProvider)
                .doOnSubscribe { _state.value = Loading }
                .subscribe({ leaflet ->
                    _state.value = LeafletLoaded(leaflet)
                }, { error ->
                    _state.value = ErrorState(error)
                })
        }
    }

    class LeafletLoaded(val leaflet: LeafletViewer) : ContractorState()
}
