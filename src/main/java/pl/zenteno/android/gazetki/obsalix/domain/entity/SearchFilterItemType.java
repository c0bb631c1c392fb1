/*
 * Two filter item kinds with no fields. SearchFilterType declares the same names but is a separate
 * type, so the two are not interchangeable.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum SearchFilterItemType {
    CONTRACTOR_ITEM_TYPE,
    FAVOURITE_ITEM_TYPE;

    private static final kotlin.enums.EnumEntries<SearchFilterItemType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SearchFilterItemType> getEntries() {
        return ENTRIES;
    }
}
