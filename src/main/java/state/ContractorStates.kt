package state

import app.viewmodel2.ContractorState

/**
 * The state while the data of type T is being loaded.
 */
open class ContractorStateLoading<T> : ContractorState()

/**
 * The state once loading the data of type T has failed with t.
 */
open class ContractorStateError<T>(val t: Throwable) : ContractorState()
