/*
 * Thrown by RodoConfig.Builder.build when a required builder value was never set.
 */
package pl.obsalix.rodo

class UninitializedFieldException(message: String) : RuntimeException(message)
