/*
 * Two filter kinds with no fields, listed in declaration order by getEntries and distinct from the
 * like-named SearchFilterItemType constants.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum SearchFilterType {
    CONTRACTOR_ITEM_TYPE,
    FAVOURITE_ITEM_TYPE;

    private static final kotlin.enums.EnumEntries<SearchFilterType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SearchFilterType> getEntries() {
        return ENTRIES;
    }
}
