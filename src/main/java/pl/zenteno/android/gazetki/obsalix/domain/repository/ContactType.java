/*
 * Contact reasons, each pairing a numeric id, 1 to 4 in declaration order, with an uppercase name
 * string. Both fields are fixed per constant and read through getters.
 */
package pl.zenteno.android.gazetki.obsalix.domain.repository;

import kotlin.enums.EnumEntriesKt;

public enum ContactType {
    /**
     * The name strings do not echo the constant names: PUSH_RATE carries SHARE_OPINION.
     */
    PUSH_ERROR(1, "REPORT_ISSUE"),
    PUSH_RATE(2, "SHARE_OPINION"),
    PUSH_STORE(3, "MISSING_STORE"),
    PUSH_OTHER(4, "OTHER");

    private static final kotlin.enums.EnumEntries<ContactType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int typeId;
    private final String typeName;

    ContactType(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public static kotlin.enums.EnumEntries<ContactType> getEntries() {
        return ENTRIES;
    }

    public final int getTypeId() {
        return typeId;
    }

    public final String getTypeName() {
        return typeName;
    }
}
