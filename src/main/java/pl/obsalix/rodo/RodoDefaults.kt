package pl.obsalix.rodo

/**
 * What a configuration uses where the app sets nothing: every consent type, the maker as the
 * client, this app's identifier, Polish only.
 */
object RodoDefaults {
    val agreeTypes: Set<AgreeType> = AgreeType.values().toSet()
    val client: RodoAppConnector.RodoClient = RodoAppConnector.RodoClient.OBSALIX
    val identifier: RodoAppConnector.RodoAppIdentifier = RodoAppConnector.RodoAppIdentifier.GAZETKI
    const val allowEnglishLocale: Boolean = false
}
