package app.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits the latest values of both sources as a pair whenever either of them changes.
 */
class CombinedSourcesLiveData<A : Any, B : Any>(a: LiveData<A>, b: LiveData<B>) : MediatorLiveData<Pair<A?, B?>>() {

    init {
        // Reads the other source's current value, which is null until that source has one, so
        // either half of the pair can be null.
        addSource(a) {
            combineFirst(this, b, it)
        }

        addSource(b) {
            combineSecond(this, a, it)
        }
    }

    private fun combineFirst(c: CombinedSourcesLiveData<A, B>, second: LiveData<B>, it: A?) {
        c.setValue(
            it to second.value
        )
    }

    private fun combineSecond(
        c: CombinedSourcesLiveData<A, B>,
        first: LiveData<A>,
        it: B?
    ) {
        c.setValue(
            first.value to it
        )
    }

}
