/*
 * Notification actions, each pairing a numeric type code with a drawable id and a title id from
 * StringResources. The codes run from 1 to 9 with 6 absent, and every drawable is 0.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;
import app.resources.StringResources;

public enum DingAction {
    SHOPPING_LIST(1, 0, StringResources.notification_action_1),
    LEAFLET_VIEWER(2, 0, StringResources.notification_action_2),
    OFFERS(3, 0, StringResources.notification_action_3),
    CONTRACTOR(4, 0, StringResources.notification_action_4),
    CALENDAR(5, 0, StringResources.notification_action_5),
    SHOPPING_LIST_SMARTWATCH(7, 0, StringResources.notification_action_7),
    TAG(8, 0, StringResources.notification_action_8),
    MULTIPLE_PRODUCTS(9, 0, StringResources.notification_action_9);

    /**
     * Built once at class load from values(), so it keeps declaration order and getEntries hands
     * back the same list on every call.
     */
    private static final kotlin.enums.EnumEntries<DingAction> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int type;

    private final int drawable;

    private final int title;

    DingAction(int type, int drawable, int title) {
        this.type = type;
        this.drawable = drawable;
        this.title = title;
    }

    public static kotlin.enums.EnumEntries<DingAction> getEntries() {
        return ENTRIES;
    }

    /**
     * Returns 0 for every constant as declared.
     */
    public final int getDrawable() {
        return drawable;
    }

    public final int getTitle() {
        return title;
    }

    public final int getType() {
        return type;
    }
}
