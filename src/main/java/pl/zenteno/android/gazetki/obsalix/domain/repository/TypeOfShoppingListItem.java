/*
 * Three shopping list item kinds with uppercase type strings. OFFER_TYPE maps to PRODUCT rather
 * than a word from its own name, while TAG_TYPE and CUSTOM_TYPE map to TAG and CUSTOM.
 */
package pl.zenteno.android.gazetki.obsalix.domain.repository;

import kotlin.enums.EnumEntriesKt;

public enum TypeOfShoppingListItem {
    OFFER_TYPE("PRODUCT"),
    TAG_TYPE("TAG"),
    CUSTOM_TYPE("CUSTOM");

    private static final kotlin.enums.EnumEntries<TypeOfShoppingListItem> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String type;

    TypeOfShoppingListItem(String type) {
        this.type = type;
    }

    public static kotlin.enums.EnumEntries<TypeOfShoppingListItem> getEntries() {
        return ENTRIES;
    }

    public final String getType() {
        return type;
    }
}
