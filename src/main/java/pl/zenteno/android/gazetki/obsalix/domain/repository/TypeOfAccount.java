/*
 * Three account kinds, each with an uppercase string value equal to its constant name without the
 * _TYPE suffix, so GOOGLE_TYPE gives GOOGLE.
 */
package pl.zenteno.android.gazetki.obsalix.domain.repository;

import kotlin.enums.EnumEntriesKt;

public enum TypeOfAccount {
    FACEBOOK_TYPE("FACEBOOK"),
    GOOGLE_TYPE("GOOGLE"),
    EMAIL_TYPE("EMAIL");

    /**
     * Built once from values().
     */
    private static final kotlin.enums.EnumEntries<TypeOfAccount> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    TypeOfAccount(String value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries<TypeOfAccount> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
