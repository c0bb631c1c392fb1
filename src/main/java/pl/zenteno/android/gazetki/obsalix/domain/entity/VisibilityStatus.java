/*
 * Six visibility states, three for products and three for leaflets, each coded 0, 1 or 2.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum VisibilityStatus {
    /**
     * The codes repeat across the two groups, so getValue alone does not say which list is meant.
     * By name, 0 is a non-empty list, 1 is an empty list with a zero count, and 2 is an empty list
     * with a non-zero count.
     */
    VISIBILITY_STATUS_LIST_PRODUCTS_EMPTY_TAGS_COUNT_NOT_ZERO(2),
    VISIBILITY_STATUS_LIST_PRODUCTS_EMPTY_TAGS_COUNT_ZERO(1),
    VISIBILITY_STATUS_LIST_PRODUCTS_NOT_EMPTY(0),
    VISIBILITY_STATUS_LIST_LEAFLETS_EMPTY_CONTRACTOR_COUNT_NOT_ZERO(2),
    VISIBILITY_STATUS_LIST_LEAFLETS_EMPTY_CONTRACTOR_COUNT_ZERO(1),
    VISIBILITY_STATUS_LIST_LEAFLETS_NOT_EMPTY(0);

    private static final kotlin.enums.EnumEntries<VisibilityStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int value;

    VisibilityStatus(int value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries<VisibilityStatus> getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return value;
    }
}
