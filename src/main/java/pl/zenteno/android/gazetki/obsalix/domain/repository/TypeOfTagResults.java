/*
 * Four tag result kinds with uppercase type strings. OFFER_TYPE carries PRODUCT and ALL_TYPES
 * carries ALL, so the strings do not simply repeat the constant names.
 */
package pl.zenteno.android.gazetki.obsalix.domain.repository;

import kotlin.enums.EnumEntriesKt;

public enum TypeOfTagResults {
    LEAFLET_TYPE("LEAFLET"),
    OFFER_TYPE("PRODUCT"),
    TITLE_TYPE("TITLE"),
    ALL_TYPES("ALL");

    private static final kotlin.enums.EnumEntries<TypeOfTagResults> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String type;

    TypeOfTagResults(String type) {
        this.type = type;
    }

    public static kotlin.enums.EnumEntries<TypeOfTagResults> getEntries() {
        return ENTRIES;
    }

    public final String getType() {
        return type;
    }
}
