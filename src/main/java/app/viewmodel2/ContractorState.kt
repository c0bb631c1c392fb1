package app.viewmodel2

/**
 * Base of the states a screen's view model holds in LiveData (loading, loaded, error).
 */
abstract class ContractorState
