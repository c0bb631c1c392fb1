/*
 * A debug panel of buttons where each tap posts one fixed test notification. The constructor
 * inflates the debug layout into this LinearLayout. onFinishInflate then finds each button by id,
 * lazily, and gives it a click listener. Each listener calls one NotificationsSender function,
 * which builds a DingNotificationData and passes it, with this view's context, to
 * DingNotifications.showNotification.
 */
package pl.zenteno.android.gazetki.obsalix.view.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.push.DingNotifications
import app.resources.LayoutIds
import app.resources.ViewIds
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationData
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationState

class TestNotificationsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        // Inflating with this as root attaches the layout's children to this view, so the button
        // ids below are found inside this view's own subtree; this must run before any button is
        // read.
        inflate(context, LayoutIds.debug_test_notifications, this)
    }

    /**
     * Each helper looks up one button by id within the given view; the Button return type fixes
     * the type that findViewById returns.
     */
    private companion object ViewsFinder {
        fun findBtnType1(view: TestNotificationsView): Button =
            view.findViewById(ViewIds.btnType1)

        fun findBtnType2(view: TestNotificationsView): Button =
            view.findViewById(ViewIds.btnType2)

        fun findBtnType3(view: TestNotificationsView): Button =
            view.findViewById(ViewIds.btnType3)

        fun findBtnType4(view: TestNotificationsView): Button =
            view.findViewById(ViewIds.btnType4)

        fun findBtnType5(view: TestNotificationsView): Button =
            view.findViewById(ViewIds.btnType5)

        fun findBtnType9(view: TestNotificationsView): Button =
            view.findViewById(ViewIds.btnType9)

        fun findBtnType10(view: TestNotificationsView): Button =
            view.findViewById(ViewIds.btnType10)
    }

    /**
     * Each lazy lookup runs once, on first access, and its Button is cached after that; the first
     * access happens in onFinishInflate, after init has inflated the children.
     */
    private val btn1Lazy by lazy { findBtnType1(this) }
    private val btn2Lazy by lazy { findBtnType2(this) }
    private val btn3Lazy by lazy { findBtnType3(this) }
    private val btn4Lazy by lazy { findBtnType4(this) }
    private val btn5Lazy by lazy { findBtnType5(this) }
    private val btn9Lazy by lazy { findBtnType9(this) }
    private val btn10Lazy by lazy { findBtnType10(this) }

    /**
     * These getters only forward to the cached lazy values.
     */
    private val btn1 get() = btn1Lazy
    private val btn2 get() = btn2Lazy
    private val btn3 get() = btn3Lazy
    private val btn4 get() = btn4Lazy
    private val btn5 get() = btn5Lazy
    private val btn9 get() = btn9Lazy
    private val btn10 get() = btn10Lazy

    /**
     * The framework calls onFinishInflate when this view is itself inflated from XML, so listeners
     * are attached only on that path; each button is tied to exactly one sender function.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        btn1.setOnClickListener { NotificationsSender.sendShoppingListNotification(this, it) }
        btn2.setOnClickListener { NotificationsSender.sendNewFlyerNotification(this, it) }
        btn3.setOnClickListener { NotificationsSender.sendFlyerExpiryNotification(this, it) }
        btn4.setOnClickListener { NotificationsSender.sendNewOfferNotification(this, it) }
        btn5.setOnClickListener { NotificationsSender.sendTopOffersNotification(this, it) }
        btn9.setOnClickListener { NotificationsSender.sendNonTradingSundayNotification(this, it) }
        btn10.setOnClickListener { NotificationsSender.sendNotificationListNotification(this, it) }
    }

    /**
     * Every sender sets id equal to type, message "test" and state NEW, and uses the passed view
     * only for its context; some senders also set a leafletId or an offerId.
     */
    private object NotificationsSender {
        fun sendShoppingListNotification(view: TestNotificationsView, clickedView: View) {
            DingNotifications.showNotification(
                DingNotificationData(
                    id = 1,
                    message = "test",
                    title = "Lista zakupopwa",
                    type = 1,
                    state = DingNotificationState.NEW
                ),
                view.context
            )
        }

        fun sendNewFlyerNotification(view: TestNotificationsView, clickedView: View) {
            // random() on an IntRange includes both ends, so the number is 0 to 1000 and can
            // differ on each tap; for example, 437 gives the title "Nowa gazetka 437".
            val number = (0..1_000).random()
            DingNotifications.showNotification(
                DingNotificationData(
                    id = 2,
                    message = "test",
                    title = "Nowa gazetka $number",
                    leafletId = 12787,
                    type = 2,
                    state = DingNotificationState.NEW
                ),
                view.context
            )
        }

        /**
         * Uses the same leafletId, 12787, as the new-flyer notification, but with type and id 3.
         */
        fun sendFlyerExpiryNotification(view: TestNotificationsView, clickedView: View) {
            DingNotifications.showNotification(
                DingNotificationData(
                    id = 3,
                    message = "test",
                    title = "Wygasa ważność gazetki",
                    leafletId = 12787,
                    type = 3,
                    state = DingNotificationState.NEW
                ),
                view.context
            )

        }

        /**
         * Carries an offerId instead of a leafletId, so this is the only sender that sets offerId.
         */
        fun sendNewOfferNotification(view: TestNotificationsView, clickedView: View) {
            DingNotifications.showNotification(
                DingNotificationData(
                    id = 4,
                    message = "test",
                    title = "Nowa oferta",
                    offerId = 94099,
                    type = 4,
                    state = DingNotificationState.NEW
                ),
                view.context
            )
        }

        fun sendTopOffersNotification(view: TestNotificationsView, clickedView: View) {
            DingNotifications.showNotification(
                DingNotificationData(
                    id = 5,
                    message = "test",
                    title = "Top oferty",
                    type = 5,
                    state = DingNotificationState.NEW
                ),
                view.context
            )
        }

        fun sendNonTradingSundayNotification(view: TestNotificationsView, clickedView: View) {
            DingNotifications.showNotification(
                DingNotificationData(
                    id = 9,
                    message = "test",
                    title = "Niedziela niehandlowa",
                    type = 9,
                    state = DingNotificationState.NEW
                ),
                view.context
            )
        }

        /**
         * The title here is much longer than any other sender's title, while every other field
         * follows the same pattern.
         */
        fun sendNotificationListNotification(view: TestNotificationsView, clickedView: View) {
            DingNotifications.showNotification(
                DingNotificationData(
                    id = 10,
                    message = "test",
                    title = "Lista powiadomień jnsdfdfjfjkdfsjkdfsjkldfklsdklsdosdrvm dsvioer vtetetwetwrgwebw5y brbebwebeby",
                    type = 10,
                    state = DingNotificationState.NEW
                ),
                view.context
            )
        }
    }
}
