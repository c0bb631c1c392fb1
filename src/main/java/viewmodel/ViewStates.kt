package viewmodel

import state.ContractorStateError
import state.ContractorStateLoading

/**
 * A view model's state while it loads.
 */
object Loading : ContractorStateLoading<Nothing>()

/**
 * A view model's state after loading failed with t.
 */
class ErrorState(t: Throwable) : ContractorStateError<Nothing>(t)
