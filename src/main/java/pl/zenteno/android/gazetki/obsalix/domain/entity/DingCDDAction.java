/*
 * Four actions with integer codes 1 to 4 in declaration order; getType exposes the code, not the
 * ordinal.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum DingCDDAction {
    LEAFLET(1),
    CONTRACTOR(2),
    LINK(3),
    ALL_NOTIFICATIONS(4);

    /**
     * Created once from values() and shared by every getEntries call.
     */
    private static final kotlin.enums.EnumEntries<DingCDDAction> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int type;

    DingCDDAction(int type) {
        this.type = type;
    }

    public static kotlin.enums.EnumEntries<DingCDDAction> getEntries() {
        return ENTRIES;
    }

    public final int getType() {
        return type;
    }
}
