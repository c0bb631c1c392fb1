/*
 * Assembles the consent configuration through a nested Builder, because the private constructor
 * leaves Builder.build as the only way to create one. The builder requires a traffic listener and
 * a color. It falls back to RodoDefaults for agree types, client, identifier and the
 * English-locale flag. The listener is optional. The finished config also exposes the subset of
 * its agree types that are marked required.
 */
package pl.obsalix.rodo

class RodoConfig private constructor(
    val trafficListener: RodoTrafficListener,
    val color: Int,
    var agreeTypes: Set<AgreeType>,
    var client: RodoAppConnector.RodoClient,
    var allowEnglishLocale: Boolean,
    val listener: RodoListener?,
    var identifier: RodoAppConnector.RodoAppIdentifier,
) {

    /**
     * Each setter returns this same builder so calls can be chained. Values can also be passed
     * straight to the constructor. listener stays null unless it is set.
     */
    class Builder(
        private var trafficListener: RodoTrafficListener? = null,
        private var color: Int? = null,
        private var rodoAgreeTypes: Set<AgreeType> = RodoDefaults.agreeTypes,
        private var rodoClient: RodoAppConnector.RodoClient = RodoDefaults.client,
        private var allowEnglishLocale: Boolean = RodoDefaults.allowEnglishLocale,
        private var listener: RodoListener? = null,
        private var appIdentifier: RodoAppConnector.RodoAppIdentifier = RodoDefaults.identifier,
    ) {
        // The traffic listener is checked before the color
        fun build(): RodoConfig =
            RodoConfig(
                trafficListener = trafficListener ?: throw UninitializedFieldException(
                    "call a rodoTrafficListener function on the builder"
                ),
                color = color ?: throw UninitializedFieldException("call a rodoColor function on the builder"),
                agreeTypes = rodoAgreeTypes,
                client = rodoClient,
                identifier = appIdentifier,
                listener = listener,
                allowEnglishLocale = allowEnglishLocale
            )

        fun setColor(value: Int) = apply { color = value }

        fun setAgreeTypes(value: Set<AgreeType>) = apply { rodoAgreeTypes = value }

        fun setClient(value: RodoAppConnector.RodoClient) = apply { rodoClient = value }

        fun setTrafficListener(value: RodoTrafficListener) = apply { trafficListener = value }

        fun setIdentifier(value: RodoAppConnector.RodoAppIdentifier) = apply { appIdentifier = value }

        fun setListener(value: RodoListener) = apply { listener = value }

        fun setAllowEnglishLocale(value: Boolean) = apply { allowEnglishLocale = value }
    }

    /**
     * This is recomputed on every access from the current agreeTypes, so reassigning agreeTypes
     * changes the result. An empty set, or one with no required types, yields an empty set.
     */
    val requiredAgreeTypes: Set<AgreeType>
        get() = this.agreeTypes.filter(AgreeType::isRequired).toSet()

}
