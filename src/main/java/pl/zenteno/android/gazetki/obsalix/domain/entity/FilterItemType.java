/*
 * Two filter item kinds, each tied to a lowercase string value, category or contractor, that
 * getValue returns.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum FilterItemType {
    CATEGORY_ITEM_TYPE("category"),
    CONTRACTOR_ITEM_TYPE("contractor");

    /**
     * Built once from values() and returned unchanged by getEntries.
     */
    private static final kotlin.enums.EnumEntries<FilterItemType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    FilterItemType(String value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries<FilterItemType> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
