package events

/**
 * Posted by the store search; the number is the count of the results shown (0 once the query is
 * cleared).
 */
class ContractorSearchEvent(val count: Int)
