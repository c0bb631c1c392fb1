/*
 * Holds one application's consent settings and defines value-style equality over them. Each
 * setting defaults to a RodoDefaults value, except color, which defaults to the accept-button
 * color resource. Only color is fixed after construction. The other four fields can be reassigned,
 * which changes the equals and hashCode results. An instance used as a map key or set element
 * should therefore not be changed while stored.
 */
package pl.obsalix.rodo

class ApplicationConfiguration(
    applicationAgreeTypes: Set<AgreeType> = RodoDefaults.agreeTypes,
    applicationClient: RodoAppConnector.RodoClient = RodoDefaults.client,
    applicationIdentifier: RodoAppConnector.RodoAppIdentifier = RodoDefaults.identifier,
    applicationColor: Int = R.color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor,
    applicationAllowEnglishLocale: Boolean = RodoDefaults.allowEnglishLocale
) {
    var agreeTypes: Set<AgreeType> = applicationAgreeTypes
    var client: RodoAppConnector.RodoClient = applicationClient
    var identifier: RodoAppConnector.RodoAppIdentifier = applicationIdentifier
    val color: Int = applicationColor
    var allowEnglishLocale: Boolean = applicationAllowEnglishLocale

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationConfiguration) return false

        if (agreeTypes != other.agreeTypes) return false
        // client and identifier are compared by reference, so two distinct but otherwise equal
        // clients make the configurations unequal.
        if (client !== other.client) return false
        if (identifier !== other.identifier) return false
        if (color != other.color) return false
        if (allowEnglishLocale != other.allowEnglishLocale) return false

        return true
    }

    override fun hashCode(): Int {
        var result = agreeTypes.hashCode()
        result = 31 * result + client.hashCode()
        result = 31 * result + identifier.hashCode()
        // color is already an Int, so it is folded in directly.
        result = 31 * result + color
        result = 31 * result + if (allowEnglishLocale) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ApplicationConfiguration(applicationAgreeTypes=$agreeTypes, applicationClient=$client, applicationIdentifier=$identifier, applicationColor=$color, applicationAllowEnglishLocale=$allowEnglishLocale)"
    }

}
