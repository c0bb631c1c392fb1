/*
 * Stores rodo consent state in the private SharedPreferences file "rodo_preferences": one boolean
 * per AgreeType, plus accept, remind-later, checkbox-changed and first-time flags and two
 * timestamps in seconds. Callers normally share one object from getInstance. Writes go through
 * apply, and reads fall back to false or null when a key is absent. getConsentCode,
 * getConsentFlagCode, getAgreementPairs and buildConsentQuery keep no cache and recompute from the
 * stored values on every call.
 */
package pl.obsalix.rodo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unused")
public class ConsentPreferences {
    /**
     * Set once by getInstance; volatile so the double-checked lock below hands other threads a
     * fully built object.
     */
    public static volatile ConsentPreferences instance;
    public SharedPreferences preferences;

    /**
     * The constructor is public, so separate objects can still be made, and each reads the same
     * named preferences file.
     */
    public ConsentPreferences(final Context context) {
        preferences = context.getSharedPreferences("rodo_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The lock is taken only while instance is still null. The context from the first call builds
     * the instance, and contexts passed later are ignored.
     */
    public static ConsentPreferences getInstance(final Context context) {
        if (instance == null) {
            synchronized (ConsentPreferences.class) {
                if (instance == null) {
                    instance = new ConsentPreferences(context);
                }
            }
        }
        return instance;
    }

    public void setConsent(final AgreeType agreeType, final boolean hasConsent) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // hasConsent call right after already sees the new value.
        preferences.edit().putBoolean(agreeType.getPrefName(), hasConsent).apply();
    }

    public boolean hasConsent(final AgreeType agreeType) {
        // A type that was never set counts as not consented.
        return preferences.getBoolean(agreeType.getPrefName(), false);
    }

    /**
     * Returns true for an empty set and stops at the first type without consent.
     */
    public boolean hasAllConsents(final Set<AgreeType> agreeTypes) {
        for (AgreeType agreeType : agreeTypes) {
            if (!hasConsent(agreeType)) {
                return false;
            }
        }
        return true;
    }

    // Timestamp is stored in seconds
    public void saveAcceptance(final long timestamp) {
        // Both keys go in one edit, so they are saved together; for example, 5999 ms is stored as
        // 5.
        preferences
            .edit()
            .putBoolean("accept_clicked", true)
            .putLong("accept_timestamp_clicked", timestamp / 1000)
            .apply();
    }

    public boolean isAccepted() {
        return preferences.getBoolean("accept_clicked", false);
    }

    public Long getAcceptTimestamp() {
        long ts;
        ts = preferences.getLong("accept_timestamp_clicked", -1);
        // A missing key reads as -1 and comes back as null, which means acceptance was never
        // saved.
        return ts == -1 ? null : ts;
    }

    public boolean isFirstTime() {
        // Inverted flag: true until markFirstTimeDisplayed has run, and true again after clear.
        return !preferences.getBoolean("first_time_display", false);
    }

    public boolean isCheckboxChanged() {
        return preferences.getBoolean("is_checkbox_changed", false);
    }

    public void saveSplashTimestamp() {
        // Uses the same seconds unit as saveAcceptance, taken from the current clock.
        preferences.edit().putLong("view_splash_enable_all_board_timestamp", System.currentTimeMillis() / 1000).apply();
    }

    public Long getSplashTimestamp() {
        long ts;
        ts = preferences.getLong("view_splash_enable_all_board_timestamp", -1);
        // Null until saveSplashTimestamp has run.
        return ts == -1 ? null : ts;
    }

    public void markCheckboxChanged() {
        preferences.edit().putBoolean("is_checkbox_changed", true).apply();
    }

    /**
     * Writes the same key as setRemindLater(true); only setRemindLater(false) or clear turn it off
     * again.
     */
    public void markRemindLater() {
        preferences.edit().putBoolean("remind_later_clicked", true).apply();
    }

    public void setRemindLater(final boolean remindLater) {
        preferences.edit().putBoolean("remind_later_clicked", remindLater).apply();
    }

    public boolean isRemindLater() {
        return preferences.getBoolean("remind_later_clicked", false);
    }

    public void markFirstTimeDisplayed() {
        preferences.edit().putBoolean("first_time_display", true).apply();
    }

    /**
     * Checkbox choices win over the accept and remind-later flags. Both ad consents give rodo_1,
     * only ADS_OBSALIX rodo_2, only ADS_PARTNERS rodo_3, neither rodo_4. Without checkbox changes,
     * acceptance gives rodo_1 and anything else rodo_5. Keep in step with getConsentFlagCode.
     */
    public String getConsentCode() {
        // Both consents are read up front but only matter on the checkbox-changed branch.
        boolean isAdIwaChecked = hasConsent(AgreeType.ADS_OBSALIX);
        boolean isAdPartnersChecked = hasConsent(AgreeType.ADS_PARTNERS);

        if (isCheckboxChanged()) {
            if (isAdIwaChecked && isAdPartnersChecked) {
                return "rodo_1";
            } else if (isAdIwaChecked) {
                return "rodo_2";
            } else if (isAdPartnersChecked) {
                return "rodo_3";
            } else {
                return "rodo_4";
            }
        } else if (isAccepted()) {
            // Without checkbox edits the stored ad consents are ignored, so acceptance with
            // ADS_PARTNERS false still gives rodo_1.
            return "rodo_1";
        } else if (isRemindLater()) {
            return "rodo_5";
        } else if (!isAccepted() && !isRemindLater()) {
            return "rodo_5";
        }

        return "";
    }

    /**
     * Returns the numeric suffix of what getConsentCode gives for the same state; for example,
     * checkbox changed with only ADS_PARTNERS gives "3".
     */
    public String getConsentFlagCode() {
        boolean isAdIwaChecked = hasConsent(AgreeType.ADS_OBSALIX);
        boolean isAdPartnersChecked = hasConsent(AgreeType.ADS_PARTNERS);

        if (isCheckboxChanged()) {
            if (isAdIwaChecked && isAdPartnersChecked) {
                return "1";
            } else if (isAdIwaChecked) {
                return "2";
            } else if (isAdPartnersChecked) {
                return "3";
            } else {
                return "4";
            }
        } else if (isAccepted()) {
            return "1";
        } else if (isRemindLater()) {
            return "5";
        } else if (!isAccepted() && !isRemindLater()) {
            return "5";
        }

        return "";
    }

    public void clear() {
        // Removes every key in the file (consents, flags and both timestamps), so isFirstTime
        // becomes true again.
        preferences.edit().clear().apply();
    }

    public final int booleanToInt(final boolean bool) {
        return bool ? 1 : 0;
    }

    /**
     * Always five fixed pairs, whatever consents exist; values are the strings "true" or "false",
     * and types never set give "false".
     */
    public List<Pair<String, String>> getAgreementPairs() {
        List<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("adOwn", String.valueOf(hasConsent(AgreeType.ADS_OBSALIX))));
        pairs.add(new Pair<>("adPartners", String.valueOf(hasConsent(AgreeType.ADS_PARTNERS))));
        pairs.add(new Pair<>("analytics", String.valueOf(hasConsent(AgreeType.ANALYTICS))));
        pairs.add(new Pair<>("profiling", String.valueOf(hasConsent(AgreeType.PROFILING))));
        pairs.add(new Pair<>("voiceAssistant", String.valueOf(hasConsent(AgreeType.VOICE_ASSISTANT))));
        return pairs;
    }

    /**
     * Joins name=1 or name=0 entries with '&' in the set's iteration order; for example, a
     * consented type then an unconsented one gives "a=1&b=0" with their getIwaName values. An
     * empty set gives "".
     */
    public String buildConsentQuery(final Set<AgreeType> agreeTypes) {
        StringBuffer stringBuffer = new StringBuffer();

        for (AgreeType agreeType : agreeTypes) {
            // The separator goes only before the second and later entries, so there is no leading
            // or trailing '&'.
            if (stringBuffer.length() > 0) {
                stringBuffer.append('&');
            }

            stringBuffer.append(agreeType.getIwaName());
            stringBuffer.append('=');
            stringBuffer.append(booleanToInt(hasConsent(agreeType)));
        }

        return stringBuffer.toString();
    }
}
