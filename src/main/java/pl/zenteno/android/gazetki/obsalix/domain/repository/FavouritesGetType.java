/*
 * Two favourite kinds, each tied to a lowercase string, contractor or tag, that getValue returns.
 */
package pl.zenteno.android.gazetki.obsalix.domain.repository;

import kotlin.enums.EnumEntriesKt;

public enum FavouritesGetType {
    CONTRACTORS_TYPE("contractor"),
    TAG_TYPES("tag");

    /**
     * Computed once from values() and returned by every getEntries call.
     */
    private static final kotlin.enums.EnumEntries<FavouritesGetType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    FavouritesGetType(String value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries<FavouritesGetType> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
