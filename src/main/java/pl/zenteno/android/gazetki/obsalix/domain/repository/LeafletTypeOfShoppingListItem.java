/*
 * Two shopping list item kinds with the uppercase type strings PRODUCT and CUSTOM.
 * TypeOfShoppingListItem uses the same strings and adds TAG.
 */
package pl.zenteno.android.gazetki.obsalix.domain.repository;

import kotlin.enums.EnumEntriesKt;

public enum LeafletTypeOfShoppingListItem {
    PRODUCT_TYPE("PRODUCT"),
    CUSTOM_TYPE("CUSTOM");

    /**
     * Single list built from values() at class load.
     */
    private static final kotlin.enums.EnumEntries<LeafletTypeOfShoppingListItem> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String type;

    LeafletTypeOfShoppingListItem(String type) {
        this.type = type;
    }

    public static kotlin.enums.EnumEntries<LeafletTypeOfShoppingListItem> getEntries() {
        return ENTRIES;
    }

    public final String getType() {
        return type;
    }
}
