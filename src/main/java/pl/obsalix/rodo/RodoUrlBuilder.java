/*
 * Builds the HTTPS address of a consent page. The host is fixed, the path comes from the client,
 * the app identifier and the page type, and the query holds platform, colour, language and each
 * requested consent as 1 or 0. The colour starts as a six-digit hex string and setColor normalises
 * new values. The language is read from RodoAppConnector on every build.
 */
package pl.obsalix.rodo;

import android.net.Uri;

import app.logging.AppLog;

import java.util.Set;

@SuppressWarnings("unused")
public class RodoUrlBuilder {
    /**
     * Hex digits without '#', sent as the color query parameter.
     */
    public String color = "2599b9";

    public final String getConsentValue(final ConsentPreferences consentPreferences, final AgreeType agreeType) {
        // A missing preference reads as no consent, so it gives "0".
        return toFlag(consentPreferences.hasConsent(agreeType));
    }

    public final String toFlag(final boolean hasConsent) {
        return hasConsent ? "1" : "0";
    }

    public final String getLocale() {
        return RodoAppConnector.INSTANCE.getLocale();
    }

    public String getTermsUrl() {
        return "https://privacy.example/regulamin";
    }

    public String buildConsentUrl(
        final ConsentPreferences consentPreferences,
        final Set<AgreeType> agreeTypes,
        final RodoAppConnector.RodoClient rodoClient,
        final RodoAppConnector.RodoAppIdentifier rodoAppIdentifier,
        final String type
    ) {
        // Each segment is percent-encoded except the app identifier, which appendEncodedPath
        // inserts exactly as given.
        Uri.Builder builder = new Uri.Builder()
            .scheme("https")
            .authority("privacy.example")
            .appendPath("app")
            .appendPath(rodoClient.getSegmentValue())
            .appendPath("v1.0")
            .appendPath("cookies")
            .appendEncodedPath(rodoAppIdentifier.getSegmentValue())
            .appendPath(type)
            .appendQueryParameter("app", "android")
            .appendQueryParameter("color", color)
            .appendQueryParameter("lang", getLocale());

        // Adds one parameter per type in the set's order; for example, a type with consent adds
        // its key name with value 1.
        for (AgreeType agreeType : agreeTypes) {
            builder.appendQueryParameter(agreeType.getKeyName(), getConsentValue(consentPreferences, agreeType));
        }

        return builder.build().toString();
    }

    public void setColor(final String acolor) {
        // cut out hash in hex format (e.g. #ff6600 -> ff6600)
        String color1 = acolor.startsWith("#") ? acolor.substring(1) : acolor;
        // cut out alpha channel (e.g. ffff6600 -> ff6600)
        String color2 = color1.length() == 8 ? color1.substring(2) : color1;
        // For example, "#80ff6600" loses the '#' and then its first two characters, leaving
        // "ff6600". A six-character input without '#' is kept as it is.
        this.color = color2;
        AppLog.Companion.logDebug("setColor: %s", color2);
    }
}
