package pl.obsalix.rodo

/**
 * The kinds of consent the board asks for: the key each is saved under, its name in the traffic
 * consent query and its query parameter in the board's address.
 */
enum class AgreeType(
    val prefName: String,
    val iwaName: String,
    val keyName: String,
    val isRequired: Boolean
) {
    ADS_OBSALIX("consent_ads_obsalix", "ad_own", "adOwn", false),
    ADS_PARTNERS("consent_ads_partners", "ad_partners", "adPartners", false),
    ANALYTICS("consent_analytics", "analytics", "analytics", false),
    PROFILING("consent_profiling", "profiling", "profiling", false),
    VOICE_ASSISTANT("consent_voice_assistant", "voice_assistant", "voiceAssistant", false)
}
