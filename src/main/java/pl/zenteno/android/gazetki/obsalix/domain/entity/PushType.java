/*
 * Push kinds, each pairing an integer code with a name string. The codes are not contiguous: they
 * jump from 0 to 2 and from 5 to 9. The names repeat, since codes 2 and 3 share one name and codes
 * 4 and 5 share another, so only the code tells those constants apart.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum PushType {
    PUSH_TYPE_HEADER(0, "header_gazetka_produkt"),
    PUSH_TYPE_2(2, "gazetka"),
    PUSH_TYPE_3(3, "gazetka"),
    PUSH_TYPE_4(4, "produkt"),
    PUSH_TYPE_5(5, "produkt"),
    PUSH_TYPE_CALENDAR(9, "kalendarz"),
    PUSH_TYPE_MULTIPLE_PRODUCTS(10, "nowe_produkty");

    private static final kotlin.enums.EnumEntries<PushType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int typeInt;
    private final String typeName;

    PushType(int typeInt, String typeName) {
        this.typeInt = typeInt;
        this.typeName = typeName;
    }

    public static kotlin.enums.EnumEntries<PushType> getEntries() {
        return ENTRIES;
    }

    public final int getTypeInt() {
        return typeInt;
    }

    public final String getTypeName() {
        return typeName;
    }
}
