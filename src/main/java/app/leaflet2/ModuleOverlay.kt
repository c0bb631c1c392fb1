/*
 * Draws one module over a leaflet page as a marker and, when expanded, as a fan of action buttons
 * around a center point, and turns taps into WrappersClickAction values. The constructor decides
 * once, from the module's video link, link, offer and shopping-list state, which buttons exist and
 * how many slots the fan has. draw2 picks one of four quadrant layouts from the progress values,
 * sets each button's bounds, maps them through the matrix into hit rectangles and draws them.
 * resolveClick tests taps against those mapped rectangles. setPosition, setScale and
 * toggleExpanded set state that draw2 and the inner drawables read at draw time.
 */
package app.leaflet2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.extras.UiUtils
import app.resources.ColorIds
import app.resources.DimenIds
import app.resources.DrawableIds
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveModule
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2.WrappersClickAction

/**
 * The inner drawables read expanded, linkSize, scale, centerX, centerY and zoomEnabled straight
 * from this object, so changing those fields takes effect on the next draw without telling the
 * drawables.
 */
class ModuleOverlay(val module: ActiveModule, private val context: Context) {

    /**
     * Center of the button fan, in the same unmapped coordinates as the button bounds. It is set
     * only by setPosition. While either value is 0 the marker's dashed ring is not drawn.
     */
    private var centerX = 0f
    private var centerY = 0f
    /**
     * Fractions that pick the quadrant layout in draw2. For example, both at .5 or below gives
     * layoutBottomRight. A pair outside 0..1 matches no quadrant, and the buttons keep the bounds
     * from the previous draw.
     */
    private var progressX = 0f
    private var progressY = 0f
    /**
     * Every inner drawable reads this. Buttons draw only while it is true, and the marker switches
     * from animated bands to a single rounded rectangle.
     */
    private var expanded: Boolean = false

    /**
     * Created during property initialization, before init runs setUpLayouts. Its mapped rectangle
     * stays empty until the first draw2 calls updateBounds.
     */
    private val marker = MarkerDrawable(module, context)
    /**
     * The fan radius for each layout size: closeLayout 2 uses radiusSmall, 3 uses radiusMedium, 4
     * uses radiusLarge and 5 uses radiusExtraLarge. setScale recomputes them from the base values.
     * Until it accepts a value, the large and extra large radii keep their initial 130 and 170,
     * not the base 135 and 180.
     */
    private var radiusSmall = 65
    private var radiusMedium = 85
    private var radiusLarge = 130
    private var radiusExtraLarge = 170

    /**
     * Radii at scale 1. setScale divides these by the zoom and truncates, so 85 at scale 2 gives
     * 42.5, which becomes radiusMedium 42.
     */
    private val baseRadiusSmall = 65
    private val baseRadiusMedium = 85
    private val baseRadiusLarge = 135
    private val baseRadiusExtraLarge = 180

    /**
     * When false, the collapsed marker draws no bands, and animateMarkerOut leaves the band alphas
     * unchanged.
     */
    private var zoomEnabled = true

    private var padding = 0
    /**
     * Side length in pixels of every button's square bounds. setScale divides it by the zoom, so a
     * 48 px dimension at scale 2 becomes 24.
     */
    private var linkSize = 0


    /**
     * Zoom factor last accepted by setScale, starting at 1 from setUpLayouts. The marker divides
     * the dashed ring's 30 px radius by it. setScale only stores values from 1 to 3, so it is
     * never zero when used as a divisor.
     */
    private var scale = 0f

    /**
     * Decides once which buttons exist and gives each a slot. Slots are filled in the order video,
     * link, offer, add-or-remove, close. So closeLayout equals the number of buttons, and the add
     * or remove slot is always closeLayout minus 1. For example, a module with a link and an offer
     * but no video gets link 1, offer 2, add 3, close 4. Only one of addButton and removeButton is
     * created, chosen by isAddedToShoppingList.
     */
    private fun setUpLayouts() {
        padding = UiUtils.dpToPx(4f)
        linkSize = context.resources.getDimensionPixelSize(DimenIds.base_module_link_size)
        // Starting at scale 1 keeps the dashed ring and the button sizes unscaled until setScale
        // accepts a zoom.
        scale = 1f
        when {
            // A null or empty video link both mean no video button. Without video, the slot
            // numbers below start at 1.
            module.externalVideoLink.isNullOrEmpty() -> {
                videoButton = null
                when {
                    // A link on the module or on its offer both count. When offer is null, the
                    // safe call yields null, which also reads as no link.
                    module.link.isNullOrEmpty() && module.offer?.link.isNullOrEmpty() -> {
                        // Offer without a link: offer in slot 1, add or remove in slot 2, close in
                        // slot 3. That is a three-slot fan on radiusMedium.
                        if (module.offer != null) {
                            linkButton = null
                            offerButton = InfoButton(context)
                            hasOffer = 1
                            if (module.isAddedToShoppingList) {
                                addButton = null
                                removeButton = RemoveFromListButton(context)
                                removeLayout = 2
                            } else {
                                removeButton = null
                                addButton = AddToListButton(context)
                                addLayout = 2
                            }
                            closeButton = CloseButton(context)
                            closeLayout = 3
                        } else {
                            // Neither link nor offer: only the shopping-list toggle and close
                            // remain. They form a two-slot fan on radiusSmall, with add or remove
                            // in slot 1.
                            linkButton = null
                            offerButton = null
                            if (module.isAddedToShoppingList) {
                                addButton = null
                                removeButton = RemoveFromListButton(context)
                                removeLayout = 1
                            } else if (!module.isAddedToShoppingList) {
                                removeButton = null
                                addButton = AddToListButton(context)
                                addLayout = 1
                            } else {
                                addButton = null
                                removeButton = null
                            }
                            closeButton = CloseButton(context)
                            closeLayout = 2
                        }
                    }
                    else -> {
                        // A link is present, so the link button takes the first slot ahead of any
                        // offer.
                        linkButton = LinkButton(context)
                        hasLink = 1
                        // Link and offer: four slots on radiusLarge, with add or remove in slot 3.
                        if (module.offer != null) {
                            offerButton = InfoButton(context)
                            hasOffer = 2
                            if (module.isAddedToShoppingList) {
                                addButton = null
                                removeButton = RemoveFromListButton(context)
                                removeLayout = 3
                            } else {
                                removeButton = null
                                addButton = AddToListButton(context)
                                addLayout = 3
                            }
                            closeButton = CloseButton(context)
                            closeLayout = 4
                        } else {
                            // Link only: three slots on radiusMedium, with add or remove in slot
                            // 2.
                            offerButton = null
                            if (module.isAddedToShoppingList) {
                                addButton = null
                                removeButton = RemoveFromListButton(context)
                                removeLayout = 2
                            } else {
                                removeButton = null
                                addButton = AddToListButton(context)
                                addLayout = 2
                            }
                            closeButton = CloseButton(context)
                            closeLayout = 3
                        }
                    }
                }

            }
            else -> {
                // Video takes slot 1, which pushes every later button one slot further out than in
                // the matching branch without video.
                videoButton = VideoButton(context)
                hasVideo = 1
                when {
                    // Same link test as above, now with video already in slot 1.
                    module.link.isNullOrEmpty() && module.offer?.link.isNullOrEmpty() -> {
                        // Video and offer: four slots, with offer in slot 2 and close in slot 4.
                        if (module.offer != null) {
                            linkButton = null
                            offerButton = InfoButton(context)
                            hasOffer = 2
                            if (module.isAddedToShoppingList) {
                                addButton = null
                                removeButton = RemoveFromListButton(context)
                                removeLayout = 3
                            } else {
                                removeButton = null
                                addButton = AddToListButton(context)
                                addLayout = 3
                            }
                            closeButton = CloseButton(context)
                            closeLayout = 4
                        } else {
                            // Video alone: add or remove in slot 2 and close in slot 3, a fan on
                            // radiusMedium.
                            linkButton = null
                            offerButton = null
                            if (module.isAddedToShoppingList) {
                                addButton = null
                                removeButton = RemoveFromListButton(context)
                                removeLayout = 2
                            } else if (!module.isAddedToShoppingList) {
                                removeButton = null
                                addButton = AddToListButton(context)
                                addLayout = 2
                            } else {
                                addButton = null
                                removeButton = null
                            }
                            closeButton = CloseButton(context)
                            closeLayout = 3
                        }
                    }
                    else -> {
                        // Video and link: the link takes slot 2.
                        linkButton = LinkButton(context)
                        hasLink = 2
                        // Video, link and offer together are the only case that produces
                        // closeLayout 5 and the radiusExtraLarge fan.
                        if (module.offer != null) {
                            offerButton = InfoButton(context)
                            hasOffer = 3
                            if (module.isAddedToShoppingList) {
                                addButton = null
                                removeButton = RemoveFromListButton(context)
                                removeLayout = 4
                            } else {
                                removeButton = null
                                addButton = AddToListButton(context)
                                addLayout = 4
                            }
                            closeButton = CloseButton(context)
                            closeLayout = 5
                        } else {
                            // Video and link without an offer: four slots, with add or remove in
                            // slot 3.
                            offerButton = null
                            if (module.isAddedToShoppingList) {
                                addButton = null
                                removeButton = RemoveFromListButton(context)
                                removeLayout = 3
                            } else {
                                removeButton = null
                                addButton = AddToListButton(context)
                                addLayout = 3
                            }
                            closeButton = CloseButton(context)
                            closeLayout = 4
                        }
                    }
                }
            }
        }
    }

    /**
     * Null when the module has no use for that action. Each one draws only while the overlay is
     * expanded.
     */
    private var linkButton: LinkButton? = null
    private var offerButton: InfoButton? = null
    private var videoButton: VideoButton? = null
    private var addButton: AddToListButton? = null
    private var removeButton: RemoveFromListButton? = null
    private var closeButton: CloseButton? = null

    // Slot of each button in the current layout; 0 means the button is absent
    private var hasLink = 0
    /**
     * The layout methods read hasLink, hasOffer and hasVideo only as zero or nonzero. Where such a
     * button lands comes from closeLayout and the order of the checks in each layout method, not
     * from the stored number.
     */
    private var hasOffer = 0
    private var hasVideo = 0

    /**
     * A button that does not exist keeps 0 here. 0 matches no branch in the layout methods, so its
     * bounds are never set.
     */
    private var addLayout = 0
    private var removeLayout = 0
    private var closeLayout = 0

    /**
     * This init block must stay below the button and slot field declarations. Kotlin runs property
     * initializers and init blocks in textual order, so fields declared after it would be reset to
     * null or 0 after setUpLayouts had assigned them.
     */
    init {
        setUpLayouts()
    }

    /**
     * Fans the buttons clockwise from straight above the center (12 o'clock) to straight right (3
     * o'clock). Arc points are approximated with fractions of the radius; with radiusLarge the
     * second slot sits at (+.25r, −.75r). Each off-axis icon square has its bottom-left corner on
     * the arc point, so it grows away from the center. Icons on an axis are centered across that
     * axis instead.
     */
    private fun layoutTopRight() {
        val cX = centerX
        val cY = centerY
        val lS = linkSize
        // Example for slot 2 with cX 500, cY 400, lS 48 and radiusMedium 85. The left edge is (500
        // + 42.5).toInt() = 542 and the bottom is (400 − 42.5).toInt() = 357, so the bounds are
        // 542, 309, 590, 357.
        when (addLayout) {
            // Slot 1 only occurs in the two-button fan. It sits straight above at radiusSmall,
            // centered horizontally: with cX 500 and lS 48 the square spans x 476 to 524.
            1 -> {
                addButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() - radiusSmall - lS,
                    cX.toInt() + lS / 2,
                    cY.toInt() - radiusSmall
                )
            }
            // Slot 2 is the diagonal midpoint of a three-button fan on radiusMedium.
            2 -> {
                addButton?.setBounds(
                    (cX + radiusMedium * .5f).toInt(),
                    (cY - radiusMedium * .5f).toInt() - lS,
                    (cX + radiusMedium * .5f).toInt() + lS,
                    (cY - radiusMedium * .5f).toInt()
                )
            }
            // Slot 3 only occurs with four buttons. It is the arc point nearer the right axis, at
            // (+.75r, −.25r) on radiusLarge.
            3 -> {
                addButton?.setBounds(
                    (cX + radiusLarge * .75f).toInt(),
                    (cY - radiusLarge * .25f).toInt() - lS,
                    (cX + radiusLarge * .75f).toInt() + lS,
                    (cY - radiusLarge * .25f).toInt()
                )
            }
            // Slot 4 only occurs in the five-button fan, just above the close button at (+.8r,
            // −.2r).
            4 -> {
                addButton?.setBounds(
                    (cX + radiusExtraLarge * .8f).toInt(),
                    (cY - radiusExtraLarge * .2f).toInt() - lS,
                    (cX + radiusExtraLarge * .8f).toInt() + lS,
                    (cY - radiusExtraLarge * .2f).toInt()
                )
            }
        }

        // The remove button uses the same slots as the add button. At most one of the two exists,
        // so they never compete for a slot.
        when (removeLayout) {
            1 -> {
                removeButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() - radiusSmall - lS,
                    cX.toInt() + lS / 2,
                    cY.toInt() - radiusSmall
                )
            }
            2 -> {
                removeButton?.setBounds(
                    (cX + radiusMedium * .5f).toInt(),
                    (cY - radiusMedium * .5f).toInt() - lS,
                    (cX + radiusMedium * .5f).toInt() + lS,
                    (cY - radiusMedium * .5f).toInt()
                )
            }
            3 -> {
                removeButton?.setBounds(
                    (cX + radiusLarge * .75f).toInt(),
                    (cY - radiusLarge * .25f).toInt() - lS,
                    (cX + radiusLarge * .75f).toInt() + lS,
                    (cY - radiusLarge * .25f).toInt()
                )
            }
            4 -> {
                removeButton?.setBounds(
                    (cX + radiusExtraLarge * .8f).toInt(),
                    (cY - radiusExtraLarge * .2f).toInt() - lS,
                    (cX + radiusExtraLarge * .8f).toInt() + lS,
                    (cY - radiusExtraLarge * .2f).toInt()
                )
            }
        }

        // closeLayout, the button count, sets the radius for the whole fan and also places the
        // link, video and offer buttons. Close always ends the arc on the horizontal axis to the
        // right of the center.
        when (closeLayout) {
            // Two buttons: apart from close, only add or remove exists, and it was placed above.
            2 -> {
                closeButton?.setBounds(
                    cX.toInt() + radiusSmall,
                    cY.toInt() - lS / 2,
                    cX.toInt() + radiusSmall + lS,
                    cY.toInt() + lS / 2
                )
            }
            // Three buttons: exactly one of link, video and offer exists, and it takes the top
            // slot. The when picks the first present one.
            3 -> {
                when {
                    hasLink != 0 -> {
                        linkButton?.setBounds(
                            cX.toInt() - lS / 2,
                            cY.toInt() - radiusMedium - lS,
                            cX.toInt() + lS / 2,
                            cY.toInt() - radiusMedium
                        )
                    }
                    hasVideo != 0 -> {
                        videoButton?.setBounds(
                            cX.toInt() - lS / 2,
                            cY.toInt() - radiusMedium - lS,
                            cX.toInt() + lS / 2,
                            cY.toInt() - radiusMedium
                        )
                    }
                    hasOffer != 0 -> {
                        offerButton?.setBounds(
                            cX.toInt() - lS / 2,
                            cY.toInt() - radiusMedium - lS,
                            cX.toInt() + lS / 2,
                            cY.toInt() - radiusMedium
                        )
                    }
                }
                closeButton?.setBounds(
                    cX.toInt() + radiusMedium,
                    cY.toInt() - lS / 2,
                    cX.toInt() + radiusMedium + lS,
                    cY.toInt() + lS / 2
                )
            }
            // Four buttons: two of link, video and offer exist. A present link takes the top, and
            // the other one goes to slot 2. Otherwise video takes the top and offer takes slot 2.
            4 -> {
                when {
                    hasLink != 0 -> {
                        linkButton?.setBounds(
                            cX.toInt() - lS / 2,
                            cY.toInt() - radiusLarge - lS,
                            cX.toInt() + lS / 2,
                            cY.toInt() - radiusLarge
                        )
                        // Alongside the link here only one of video and offer exists, so only the
                        // first nonzero flag matters.
                        when {
                            hasVideo != 0 -> {
                                videoButton?.setBounds(
                                    (cX + radiusLarge * .25f).toInt(),
                                    (cY - radiusLarge * .75f).toInt() - lS,
                                    (cX + radiusLarge * .25f).toInt() + lS,
                                    (cY - radiusLarge * .75f).toInt()
                                )
                            }
                            hasOffer != 0 -> {
                                offerButton?.setBounds(
                                    (cX + radiusLarge * .25f).toInt(),
                                    (cY - radiusLarge * .75f).toInt() - lS,
                                    (cX + radiusLarge * .25f).toInt() + lS,
                                    (cY - radiusLarge * .75f).toInt()
                                )
                            }
                        }
                    }
                    // Reached only when video and offer exist without a link.
                    hasVideo != 0 -> {
                        videoButton?.setBounds(
                            cX.toInt() - lS / 2,
                            cY.toInt() - radiusLarge - lS,
                            cX.toInt() + lS / 2,
                            cY.toInt() - radiusLarge
                        )
                        offerButton?.setBounds(
                            (cX + radiusLarge * .25f).toInt(),
                            (cY - radiusLarge * .75f).toInt() - lS,
                            (cX + radiusLarge * .25f).toInt() + lS,
                            (cY - radiusLarge * .75f).toInt()
                        )
                    }
                }
                closeButton?.setBounds(
                    cX.toInt() + radiusLarge,
                    cY.toInt() - lS / 2,
                    cX.toInt() + radiusLarge + lS,
                    cY.toInt() + lS / 2
                )
            }
            // Five buttons: every button exists, so no flag checks are needed. The order runs link
            // on top, then video, offer, add or remove, and close on the right, all on
            // radiusExtraLarge.
            5 -> {
                linkButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() - radiusExtraLarge - lS,
                    cX.toInt() + lS / 2,
                    cY.toInt() - radiusExtraLarge
                )
                videoButton?.setBounds(
                    (cX + radiusExtraLarge * .2f).toInt(),
                    (cY - radiusExtraLarge * .8f).toInt() - lS,
                    (cX + radiusExtraLarge * .2f).toInt() + lS,
                    (cY - radiusExtraLarge * .8f).toInt()
                )
                offerButton?.setBounds(
                    (cX + radiusExtraLarge * .5f).toInt(),
                    (cY - radiusExtraLarge * .5f).toInt() - lS,
                    (cX + radiusExtraLarge * .5f).toInt() + lS,
                    (cY - radiusExtraLarge * .5f).toInt()
                )
                // With cX 500, cY 400, lS 48 and radiusExtraLarge 170, close spans x 670 to 718
                // and y 376 to 424.
                closeButton?.setBounds(
                    cX.toInt() + radiusExtraLarge,
                    cY.toInt() - lS / 2,
                    cX.toInt() + radiusExtraLarge + lS,
                    cY.toInt() + lS / 2
                )
            }
        }
    }

    /**
     * The same fan turned a quarter clockwise: it runs from straight right of the center (3
     * o'clock) down to straight below (6 o'clock). Off-axis icons hang from their top-left corner
     * at the arc point. draw2 uses this layout when both progress values are at most .5, including
     * the shared .5 edge.
     */
    private fun layoutBottomRight() {
        val cX = centerX
        val cY = centerY
        val lS = linkSize
        when (addLayout) {
            // Slot 1 of the two-button fan sits to the right of the center here, because this fan
            // starts at 3 o'clock.
            1 -> {
                addButton?.setBounds(
                    cX.toInt() + radiusSmall,
                    cY.toInt() - lS / 2,
                    cX.toInt() + radiusSmall + lS,
                    cY.toInt() + lS / 2
                )
            }
            // With cX 500, cY 400, lS 48 and radiusMedium 85 the square spans x 542 to 590 and y
            // 442 to 490, since 442.5 truncates to 442.
            2 -> {
                addButton?.setBounds(
                    (cX + radiusMedium * .5f).toInt(),
                    (cY + radiusMedium * .5f).toInt(),
                    (cX + radiusMedium * .5f).toInt() + lS,
                    (cY + radiusMedium * .5f).toInt() + lS
                )
            }
            // Slot 3 is the arc point nearer the bottom axis, at (+.25r, +.75r).
            3 -> {
                addButton?.setBounds(
                    (cX + radiusLarge * .25f).toInt(),
                    (cY + radiusLarge * .75f).toInt(),
                    (cX + radiusLarge * .25f).toInt() + lS,
                    (cY + radiusLarge * .75f).toInt() + lS
                )
            }
            // Slot 4 sits just right of the close button below the center, at (+.2r, +.8r).
            4 -> {
                addButton?.setBounds(
                    (cX + radiusExtraLarge * .2f).toInt(),
                    (cY + radiusExtraLarge * .8f).toInt(),
                    (cX + radiusExtraLarge * .2f).toInt() + lS,
                    (cY + radiusExtraLarge * .8f).toInt() + lS
                )
            }
        }
        // Same slot positions as the add button. Only one of the two is ever set.
        when (removeLayout) {
            1 -> {
                removeButton?.setBounds(
                    cX.toInt() + radiusSmall,
                    cY.toInt() - lS / 2,
                    cX.toInt() + radiusSmall + lS,
                    cY.toInt() + lS / 2
                )
            }
            2 -> {
                removeButton?.setBounds(
                    (cX + radiusMedium * .5f).toInt(),
                    (cY + radiusMedium * .5f).toInt(),
                    (cX + radiusMedium * .5f).toInt() + lS,
                    (cY + radiusMedium * .5f).toInt() + lS
                )
            }
            3 -> {
                removeButton?.setBounds(
                    (cX + radiusLarge * .25f).toInt(),
                    (cY + radiusLarge * .75f).toInt(),
                    (cX + radiusLarge * .25f).toInt() + lS,
                    (cY + radiusLarge * .75f).toInt() + lS
                )
            }
            4 -> {
                removeButton?.setBounds(
                    (cX + radiusExtraLarge * .2f).toInt(),
                    (cY + radiusExtraLarge * .8f).toInt(),
                    (cX + radiusExtraLarge * .2f).toInt() + lS,
                    (cY + radiusExtraLarge * .8f).toInt() + lS
                )
            }
        }

        // In this quadrant close always ends the fan directly below the center.
        when (closeLayout) {
            2 -> {
                closeButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() + radiusSmall,
                    cX.toInt() + lS / 2,
                    cY.toInt() + radiusSmall + lS
                )
            }
            // Three buttons: the single link, video or offer button goes straight to the right at
            // radiusMedium.
            3 -> {
                when {
                    hasLink != 0 -> {
                        linkButton?.setBounds(
                            cX.toInt() + radiusMedium,
                            cY.toInt() - lS / 2,
                            cX.toInt() + radiusMedium + lS,
                            cY.toInt() + lS / 2
                        )
                    }
                    hasVideo != 0 -> {
                        videoButton?.setBounds(
                            cX.toInt() + radiusMedium,
                            cY.toInt() - lS / 2,
                            cX.toInt() + radiusMedium + lS,
                            cY.toInt() + lS / 2
                        )

                    }
                    hasOffer != 0 -> {
                        offerButton?.setBounds(
                            cX.toInt() + radiusMedium,
                            cY.toInt() - lS / 2,
                            cX.toInt() + radiusMedium + lS,
                            cY.toInt() + lS / 2
                        )
                    }
                }
                closeButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() + radiusMedium,
                    cX.toInt() + lS / 2,
                    cY.toInt() + radiusMedium + lS
                )
            }
            // Four buttons: the first of link or video goes straight right. The second present
            // button goes to (+.75r, +.25r).
            4 -> {
                when {
                    hasLink != 0 -> {
                        linkButton?.setBounds(
                            cX.toInt() + radiusLarge,
                            cY.toInt() - lS / 2,
                            cX.toInt() + radiusLarge + lS,
                            cY.toInt() + lS / 2
                        )
                        when {
                            hasVideo != 0 -> {
                                videoButton?.setBounds(
                                    (cX + radiusLarge * .75f).toInt(),
                                    (cY + radiusLarge * .25f).toInt(),
                                    (cX + radiusLarge * .75f).toInt() + lS,
                                    (cY + radiusLarge * .25f).toInt() + lS
                                )
                            }
                            hasOffer != 0 -> {
                                offerButton?.setBounds(
                                    (cX + radiusLarge * .75f).toInt(),
                                    (cY + radiusLarge * .25f).toInt(),
                                    (cX + radiusLarge * .75f).toInt() + lS,
                                    (cY + radiusLarge * .25f).toInt() + lS
                                )
                            }
                        }
                    }
                    hasVideo != 0 -> {
                        videoButton?.setBounds(
                            cX.toInt() + radiusLarge,
                            cY.toInt() - lS / 2,
                            cX.toInt() + radiusLarge + lS,
                            cY.toInt() + lS / 2
                        )
                        offerButton?.setBounds(
                            (cX + radiusLarge * .75f).toInt(),
                            (cY + radiusLarge * .25f).toInt(),
                            (cX + radiusLarge * .75f).toInt() + lS,
                            (cY + radiusLarge * .25f).toInt() + lS
                        )
                    }
                }

                closeButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() + radiusLarge,
                    cX.toInt() + lS / 2,
                    cY.toInt() + radiusLarge + lS
                )
            }
            // Five buttons on radiusExtraLarge: link right, video and offer on the arc, close
            // below.
            5 -> {
                linkButton?.setBounds(
                    cX.toInt() + radiusExtraLarge,
                    cY.toInt() - lS / 2,
                    cX.toInt() + radiusExtraLarge + lS,
                    cY.toInt() + lS / 2
                )
                videoButton?.setBounds(
                    (cX + radiusExtraLarge * .8f).toInt(),
                    (cY + radiusExtraLarge * .2f).toInt(),
                    (cX + radiusExtraLarge * .8f).toInt() + lS,
                    (cY + radiusExtraLarge * .2f).toInt() + lS
                )
                offerButton?.setBounds(
                    (cX + radiusExtraLarge * .5f).toInt(),
                    (cY + radiusExtraLarge * .5f).toInt(),
                    (cX + radiusExtraLarge * .5f).toInt() + lS,
                    (cY + radiusExtraLarge * .5f).toInt() + lS
                )
                closeButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() + radiusExtraLarge,
                    cX.toInt() + lS / 2,
                    cY.toInt() + radiusExtraLarge + lS
                )
            }
        }
    }

    /**
     * Fans from straight above the center (12 o'clock) counterclockwise to straight left (9
     * o'clock). Off-axis icons have their bottom-right corner on the arc point, so both their left
     * and top edges subtract lS. draw2 uses this layout when both progress values are at least .5,
     * though exactly .5 on both goes to the bottom-right layout first.
     */
    private fun layoutTopLeft() {
        val cX = centerX
        val cY = centerY
        val lS = linkSize
        when (addLayout) {
            // Slot 1 of the two-button fan is the same square straight above as in layoutTopRight.
            1 -> {
                addButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() - radiusSmall - lS,
                    cX.toInt() + lS / 2,
                    cY.toInt() - radiusSmall
                )
            }
            // With cX 500, cY 400, lS 48 and radiusMedium 85, 457 becomes the right edge and 357
            // the bottom, so the square spans x 409 to 457 and y 309 to 357.
            2 -> {
                addButton?.setBounds(
                    (cX - radiusMedium * .5f).toInt() - lS,
                    (cY - radiusMedium * .5f).toInt() - lS,
                    (cX - radiusMedium * .5f).toInt(),
                    (cY - radiusMedium * .5f).toInt()
                )
            }
            // Slot 3 is the arc point nearer the left axis, at (−.75r, −.25r).
            3 -> {
                addButton?.setBounds(
                    (cX - radiusLarge * .75f).toInt() - lS,
                    (cY - radiusLarge * .25f).toInt() - lS,
                    (cX - radiusLarge * .75f).toInt(),
                    (cY - radiusLarge * .25f).toInt()
                )
            }
            4 -> {
                addButton?.setBounds(
                    (cX - radiusExtraLarge * .8f).toInt() - lS,
                    (cY - radiusExtraLarge * .2f).toInt() - lS,
                    (cX - radiusExtraLarge * .8f).toInt(),
                    (cY - radiusExtraLarge * .2f).toInt()
                )
            }
        }
        // Same slots as the add button, mirrored to the left.
        when (removeLayout) {
            1 -> {
                removeButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() - radiusSmall - lS,
                    cX.toInt() + lS / 2,
                    cY.toInt() - radiusSmall
                )
            }
            2 -> {
                removeButton?.setBounds(
                    (cX - radiusMedium * .5f).toInt() - lS,
                    (cY - radiusMedium * .5f).toInt() - lS,
                    (cX - radiusMedium * .5f).toInt(),
                    (cY - radiusMedium * .5f).toInt()
                )
            }
            3 -> {
                removeButton?.setBounds(
                    (cX - radiusLarge * .75f).toInt() - lS,
                    (cY - radiusLarge * .25f).toInt() - lS,
                    (cX - radiusLarge * .75f).toInt(),
                    (cY - radiusLarge * .25f).toInt()
                )
            }
            4 -> {
                removeButton?.setBounds(
                    (cX - radiusExtraLarge * .8f).toInt() - lS,
                    (cY - radiusExtraLarge * .2f).toInt() - lS,
                    (cX - radiusExtraLarge * .8f).toInt(),
                    (cY - radiusExtraLarge * .2f).toInt()
                )
            }
        }
        // Close ends this fan on the horizontal axis to the left of the center.
        when (closeLayout) {
            2 -> {
                closeButton?.setBounds(
                    cX.toInt() - radiusSmall - lS,
                    cY.toInt() - lS / 2,
                    cX.toInt() - radiusSmall,
                    cY.toInt() + lS / 2
                )

            }
            // Three buttons: the one present link, video or offer button goes straight above at
            // radiusMedium.
            3 -> {
                when {
                    hasLink != 0 -> {
                        linkButton?.setBounds(
                            cX.toInt() - lS / 2,
                            cY.toInt() - radiusMedium - lS,
                            cX.toInt() + lS / 2,
                            cY.toInt() - radiusMedium
                        )
                    }
                    hasVideo != 0 -> {
                        videoButton?.setBounds(
                            cX.toInt() - lS / 2,
                            cY.toInt() - radiusMedium - lS,
                            cX.toInt() + lS / 2,
                            cY.toInt() - radiusMedium
                        )

                    }
                    hasOffer != 0 -> {
                        offerButton?.setBounds(
                            cX.toInt() - lS / 2,
                            cY.toInt() - radiusMedium - lS,
                            cX.toInt() + lS / 2,
                            cY.toInt() - radiusMedium
                        )

                    }
                }
                closeButton?.setBounds(
                    cX.toInt() - radiusMedium - lS,
                    cY.toInt() - lS / 2,
                    cX.toInt() - radiusMedium,
                    cY.toInt() + lS / 2
                )
            }
            // Four buttons: link or else video on top. The other present button goes to (−.25r,
            // −.75r) with its bottom-right corner there.
            4 -> {
                when {
                    hasLink != 0 -> {
                        linkButton?.setBounds(
                            cX.toInt() - lS / 2,
                            cY.toInt() - radiusLarge - lS,
                            cX.toInt() + lS / 2,
                            cY.toInt() - radiusLarge
                        )
                        when {
                            hasVideo != 0 -> {
                                videoButton?.setBounds(
                                    (cX - radiusLarge * .25f).toInt() - lS,
                                    (cY - radiusLarge * .75f).toInt() - lS,
                                    (cX - radiusLarge * .25f).toInt(),
                                    (cY - radiusLarge * .75f).toInt()
                                )
                            }
                            hasOffer != 0 -> {
                                offerButton?.setBounds(
                                    (cX - radiusLarge * .25f).toInt() - lS,
                                    (cY - radiusLarge * .75f).toInt() - lS,
                                    (cX - radiusLarge * .25f).toInt(),
                                    (cY - radiusLarge * .75f).toInt()
                                )
                            }
                        }
                    }
                    hasVideo != 0 -> {
                        videoButton?.setBounds(
                            cX.toInt() - lS / 2,
                            cY.toInt() - radiusLarge - lS,
                            cX.toInt() + lS / 2,
                            cY.toInt() - radiusLarge
                        )
                        offerButton?.setBounds(
                            (cX - radiusLarge * .25f).toInt() - lS,
                            (cY - radiusLarge * .75f).toInt() - lS,
                            (cX - radiusLarge * .25f).toInt(),
                            (cY - radiusLarge * .75f).toInt()
                        )
                    }
                }
                closeButton?.setBounds(
                    cX.toInt() - radiusLarge - lS,
                    cY.toInt() - lS / 2,
                    cX.toInt() - radiusLarge,
                    cY.toInt() + lS / 2
                )
            }

            // Five buttons on radiusExtraLarge: link on top, then video, offer, add or remove, and
            // close on the left.
            5 -> {
                linkButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() - radiusExtraLarge - lS,
                    cX.toInt() + lS / 2,
                    cY.toInt() - radiusExtraLarge
                )
                videoButton?.setBounds(
                    (cX - radiusExtraLarge * .2f).toInt() - lS,
                    (cY - radiusExtraLarge * .8f).toInt() - lS,
                    (cX - radiusExtraLarge * .2f).toInt(),
                    (cY - radiusExtraLarge * .8f).toInt()
                )
                offerButton?.setBounds(
                    (cX - radiusExtraLarge * .5f).toInt() - lS,
                    (cY - radiusExtraLarge * .5f).toInt() - lS,
                    (cX - radiusExtraLarge * .5f).toInt(),
                    (cY - radiusExtraLarge * .5f).toInt()
                )
                closeButton?.setBounds(
                    cX.toInt() - radiusExtraLarge - lS,
                    cY.toInt() - lS / 2,
                    cX.toInt() - radiusExtraLarge,
                    cY.toInt() + lS / 2
                )
            }
        }
    }

    /**
     * Fans from straight left of the center (9 o'clock) down to straight below (6 o'clock).
     * Off-axis icons hang from their top-right corner at the arc point. draw2 uses this layout
     * when progressX is at least .5 and progressY at most .5.
     */
    private fun layoutBottomLeft() {
        val cX = centerX
        val cY = centerY
        val lS = linkSize
        when (addLayout) {
            // Slot 1 of the two-button fan sits to the left of the center at radiusSmall, centered
            // vertically.
            1 -> {
                addButton?.setBounds(
                    cX.toInt() - radiusSmall - lS,
                    cY.toInt() - lS / 2,
                    cX.toInt() - radiusSmall,
                    cY.toInt() + lS / 2
                )
            }
            // With cX 500, cY 400, lS 48 and radiusMedium 85 the square spans x 409 to 457 and y
            // 442 to 490.
            2 -> {
                addButton?.setBounds(
                    (cX - radiusMedium * .5f).toInt() - lS,
                    (cY + radiusMedium * .5f).toInt(),
                    (cX - radiusMedium * .5f).toInt(),
                    (cY + radiusMedium * .5f).toInt() + lS
                )
            }
            // Slot 3 is the arc point nearer the bottom axis, at (−.25r, +.75r).
            3 -> {
                addButton?.setBounds(
                    (cX - radiusLarge * .25f).toInt() - lS,
                    (cY + radiusLarge * .75f).toInt(),
                    (cX - radiusLarge * .25f).toInt(),
                    (cY + radiusLarge * .75f).toInt() + lS
                )
            }
            4 -> {
                addButton?.setBounds(
                    (cX - radiusExtraLarge * .2f).toInt() - lS,
                    (cY + radiusExtraLarge * .8f).toInt(),
                    (cX - radiusExtraLarge * .2f).toInt(),
                    (cY + radiusExtraLarge * .8f).toInt() + lS
                )
            }
        }
        when (removeLayout) {
            1 -> {
                removeButton?.setBounds(
                    cX.toInt() - radiusSmall - lS,
                    cY.toInt() - lS / 2,
                    cX.toInt() - radiusSmall,
                    cY.toInt() + lS / 2
                )
            }
            2 -> {
                removeButton?.setBounds(
                    (cX - radiusMedium * .5f).toInt() - lS,
                    (cY + radiusMedium * .5f).toInt(),
                    (cX - radiusMedium * .5f).toInt(),
                    (cY + radiusMedium * .5f).toInt() + lS
                )
            }
            3 -> {
                removeButton?.setBounds(
                    (cX - radiusLarge * .25f).toInt() - lS,
                    (cY + radiusLarge * .75f).toInt(),
                    (cX - radiusLarge * .25f).toInt(),
                    (cY + radiusLarge * .75f).toInt() + lS
                )
            }
            4 -> {
                removeButton?.setBounds(
                    (cX - radiusExtraLarge * .2f).toInt() - lS,
                    (cY + radiusExtraLarge * .8f).toInt(),
                    (cX - radiusExtraLarge * .2f).toInt(),
                    (cY + radiusExtraLarge * .8f).toInt() + lS
                )
            }
        }

        // Close ends this fan directly below the center.
        when (closeLayout) {
            2 -> {
                closeButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() + radiusSmall,
                    cX.toInt() + lS / 2,
                    cY.toInt() + radiusSmall + lS
                )

            }
            // Three buttons: the single link, video or offer button goes straight left at
            // radiusMedium.
            3 -> {
                when {
                    hasLink != 0 -> {
                        linkButton?.setBounds(
                            cX.toInt() - radiusMedium - lS,
                            cY.toInt() - lS / 2,
                            cX.toInt() - radiusMedium,
                            cY.toInt() + lS / 2
                        )
                    }
                    hasVideo != 0 -> {
                        videoButton?.setBounds(
                            cX.toInt() - radiusMedium - lS,
                            cY.toInt() - lS / 2,
                            cX.toInt() - radiusMedium,
                            cY.toInt() + lS / 2
                        )

                    }
                    hasOffer != 0 -> {
                        offerButton?.setBounds(
                            cX.toInt() - radiusMedium - lS,
                            cY.toInt() - lS / 2,
                            cX.toInt() - radiusMedium,
                            cY.toInt() + lS / 2
                        )
                    }
                }
                closeButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() + radiusMedium,
                    cX.toInt() + lS / 2,
                    cY.toInt() + radiusMedium + lS
                )
            }
            // Four buttons: link or else video straight left. The other present button goes to
            // (−.75r, +.25r).
            4 -> {
                when {
                    hasLink != 0 -> {
                        linkButton?.setBounds(
                            cX.toInt() - radiusLarge - lS,
                            cY.toInt() - lS / 2,
                            cX.toInt() - radiusLarge,
                            cY.toInt() + lS / 2
                        )
                        when {
                            hasVideo != 0 -> {
                                videoButton?.setBounds(
                                    (cX - radiusLarge * .75f).toInt() - lS,
                                    (cY + radiusLarge * .25f).toInt(),
                                    (cX - radiusLarge * .75f).toInt(),
                                    (cY + radiusLarge * .25f).toInt() + lS
                                )
                            }
                            hasOffer != 0 -> {
                                offerButton?.setBounds(
                                    (cX - radiusLarge * .75f).toInt() - lS,
                                    (cY + radiusLarge * .25f).toInt(),
                                    (cX - radiusLarge * .75f).toInt(),
                                    (cY + radiusLarge * .25f).toInt() + lS
                                )

                            }
                        }
                    }
                    hasVideo != 0 -> {
                        videoButton?.setBounds(
                            cX.toInt() - radiusLarge - lS,
                            cY.toInt() - lS / 2,
                            cX.toInt() - radiusLarge,
                            cY.toInt() + lS / 2
                        )
                        offerButton?.setBounds(
                            (cX - radiusLarge * .75f).toInt() - lS,
                            (cY + radiusLarge * .25f).toInt(),
                            (cX - radiusLarge * .75f).toInt(),
                            (cY + radiusLarge * .25f).toInt() + lS
                        )
                    }
                }
                closeButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() + radiusLarge,
                    cX.toInt() + lS / 2,
                    cY.toInt() + radiusLarge + lS
                )
            }
            // Five buttons on radiusExtraLarge: link left, then video, offer, add or remove, and
            // close below.
            5 -> {
                linkButton?.setBounds(
                    cX.toInt() - radiusExtraLarge - lS,
                    cY.toInt() - lS / 2,
                    cX.toInt() - radiusExtraLarge,
                    cY.toInt() + lS / 2
                )
                videoButton?.setBounds(
                    (cX - radiusExtraLarge * .8f).toInt() - lS,
                    (cY + radiusExtraLarge * .2f).toInt(),
                    (cX - radiusExtraLarge * .8f).toInt(),
                    (cY + radiusExtraLarge * .2f).toInt() + lS
                )
                offerButton?.setBounds(
                    (cX - radiusExtraLarge * .5f).toInt() - lS,
                    (cY + radiusExtraLarge * .5f).toInt(),
                    (cX - radiusExtraLarge * .5f).toInt(),
                    (cY + radiusExtraLarge * .5f).toInt() + lS
                )
                closeButton?.setBounds(
                    cX.toInt() - lS / 2,
                    cY.toInt() + radiusExtraLarge,
                    cX.toInt() + lS / 2,
                    cY.toInt() + radiusExtraLarge + lS
                )
            }
        }
    }

    /**
     * While expanded, buttons are tested before the marker in a fixed order: link, offer, add,
     * remove, video, close. Where two hit rectangles overlap, the earlier one wins. The rectangles
     * come from the last expanded draw2, so tap coordinates must be in the space the matrix maps
     * into. An undrawn button has an empty rectangle, which contains no point. NONE means the tap
     * hit the marker; OVER means it hit nothing here.
     */
    fun resolveClick(
        clickX: Float,
        clickY: Float
    ): WrappersClickAction {
        return if (expanded) {
            when {
                // A null button yields null, which is not equal to true, so absent buttons are
                // skipped without a separate check.
                linkButton?.containsPoint(clickX, clickY) == true -> WrappersClickAction.LINK
                offerButton?.containsPoint(clickX, clickY) == true -> WrappersClickAction.OFFER
                addButton?.containsPoint(clickX, clickY) == true -> WrappersClickAction.ADD_SL
                removeButton?.containsPoint(clickX, clickY) == true -> WrappersClickAction.REMOVE_SL
                videoButton?.containsPoint(clickX, clickY) == true -> WrappersClickAction.EXTERNAL_VIDEO
                closeButton?.containsPoint(clickX, clickY) == true -> WrappersClickAction.CLOSE
                // Inside the marker but on no button.
                marker.containsPoint(clickX, clickY) -> WrappersClickAction.NONE
                else -> WrappersClickAction.OVER
            }
        } else {
            // Collapsed: buttons are ignored even though their rectangles may still hold positions
            // from an earlier expanded draw.
            when {
                marker.containsPoint(clickX, clickY) -> WrappersClickAction.NONE
                else -> WrappersClickAction.OVER
            }
        }
    }

    /**
     * The marker is drawn on every call; the buttons are laid out and drawn only while expanded.
     * Drawing uses unmapped bounds, and the matrix is applied only to the rectangles used for hit
     * testing. Layout reads centerX, centerY, the radii and linkSize here, so setPosition and
     * setScale must run before this call for the fan to land where intended.
     */
    fun draw2(matrix: Matrix, canvas: Canvas) {
        // Same choice as MarkerDrawable.updateBounds, so the drawn marker and its tap area use the
        // same rectangle. moduleRect is used when there is an offer, link or video link, otherwise
        // userSelectedRect.
        val rect = when {
            module.offer != null -> module.moduleRect
            !module.link.isNullOrBlank() -> module.moduleRect
            !module.externalVideoLink.isNullOrBlank() -> module.moduleRect
            else -> module.userSelectedRect
        }
        // toInt truncates toward zero, so a left edge of 10.9 becomes 10.
        marker.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        // Refreshes the marker's mapped tap rectangle on every draw, expanded or not.
        marker.updateBounds(matrix)
        marker.draw(canvas)
        if (expanded) {
            // The quadrant ranges share their .5 edges and the first matching branch wins. So
            // progressX .5 with progressY .5 gives the bottom-right fan, and progressX .5 with
            // progressY .7 gives the top-right fan.
            when {
                0f <= progressX && progressX <= .5f && 0f <= progressY && progressY <= .5f -> layoutBottomRight()
                0f <= progressX && progressX <= .5f && .5f <= progressY && progressY <= 1f -> layoutTopRight()
                .5f <= progressX && progressX <= 1f && 0f <= progressY && progressY <= .5f -> layoutBottomLeft()
                .5f <= progressX && progressX <= 1f && .5f <= progressY && progressY <= 1f -> layoutTopLeft()
            }
            // The RectF argument is built only when the safe call proceeds, so the !! never runs
            // on a null button. Each hit rectangle is the matrix image of the bounds the layout
            // just set.
            videoButton?.mapBounds(matrix, RectF(videoButton!!.bounds))
            videoButton?.draw(canvas)
            linkButton?.mapBounds(matrix, RectF(linkButton!!.bounds))
            linkButton?.draw(canvas)
            offerButton?.mapBounds(matrix, RectF(offerButton!!.bounds))
            offerButton?.draw(canvas)
            addButton?.mapBounds(matrix, RectF(addButton!!.bounds))
            addButton?.draw(canvas)
            removeButton?.mapBounds(matrix, RectF(removeButton!!.bounds))
            removeButton?.draw(canvas)
            closeButton?.mapBounds(matrix, RectF(closeButton!!.bounds))
            closeButton?.draw(canvas)
        }
    }

    /**
     * Collapses whenever currently expanded, whatever the argument; only while collapsed does the
     * argument decide. toggleExpanded(true) twice expands and then collapses.
     * toggleExpanded(false) on a collapsed overlay leaves it collapsed.
     */
    fun toggleExpanded(isExpanded: Boolean) {
        if (expanded) {
            expanded = false
        } else {
            expanded = isExpanded
        }
    }

    /**
     * Only stores the values. Nothing is laid out until the next expanded draw2.
     */
    fun setPosition(centerX: Float, centerY: Float, progressX: Float, progressY: Float) {
        this.centerX = centerX
        this.centerY = centerY
        this.progressX = progressX
        this.progressY = progressY
    }

    /**
     * Sets the drawn icon size factor on every existing button. The tap rectangles still follow
     * the full bounds, so a factor below 1 shrinks the icon toward its top-left corner but not its
     * tap area.
     */
    fun setButtonScale(scale: Float) {
        linkButton?.setScale(scale)
        addButton?.setScale(scale)
        removeButton?.setScale(scale)
        videoButton?.setScale(scale)
        offerButton?.setScale(scale)
        closeButton?.setScale(scale)
    }

    /**
     * Passes the pinch value straight to the band fade-in. Unlike animateMarkerOut, it is not
     * gated by zoomEnabled.
     */
    fun animateMarkerIn(pinchScale: Float) {
        marker.animateIn(pinchScale)
    }

    /**
     * With zoom disabled, the band alphas keep whatever values they last had.
     */
    fun animateMarkerOut(normalizedScaleFactor: Float) {
        if (zoomEnabled) {
            marker.animateOut(normalizedScaleFactor)
        }
    }

    /**
     * Writes the same field as setButtonScale for the link button, so whichever call runs last
     * decides the link icon size.
     */
    fun setLinkScale(shortenBy: Float) {
        linkButton?.setScale(shortenBy)
    }

    /**
     * The marker and animateMarkerOut read this at the time of the call, so it needs no redraw
     * hook.
     */
    fun setZoomEnabled(zoomEnabled: Boolean) {
        this.zoomEnabled = zoomEnabled
    }

    /**
     * Accepts zoom factors from 1 to 3 inclusive and ignores anything else, keeping the previous
     * sizes. Radii and linkSize shrink in inverse proportion. At 2, radiusLarge becomes 67 (135 /
     * 2 = 67.5, truncated) and radiusExtraLarge becomes 90. The new sizes apply at the next
     * expanded draw2, which recomputes every bound.
     */
    fun setScale(currentScale: Float) {
        if (currentScale in 1f..3f) {
            scale = currentScale
            radiusSmall = (baseRadiusSmall / currentScale).toInt()
            radiusMedium = (baseRadiusMedium / currentScale).toInt()
            radiusLarge = (baseRadiusLarge / currentScale).toInt()
            radiusExtraLarge = (baseRadiusExtraLarge / currentScale).toInt()
            padding = (UiUtils.dpToPx(4f) / scale).toInt()
            // The dimension is read fresh from resources on each call, so repeated calls divide
            // the base size rather than compounding.
            linkSize =
                (context.resources.getDimensionPixelSize(DimenIds.base_module_link_size) / scale).toInt()
        }
    }

    /**
     * A collapsed marker draws diagonal bands that fade with the pinch value; an expanded one
     * draws one translucent rounded rectangle. A dashed ring at the fan center and a list icon are
     * drawn on top when they apply. bounds holds the unmapped coordinates set in draw2, and
     * mappedRect holds their matrix image used for taps.
     */
    private inner class MarkerDrawable(
        private val module: ActiveModule,
        context: Context
    ) : ColorDrawable() {
        /**
         * The !! makes a missing resource throw during construction. mutate gives this instance
         * state not shared with other drawables loaded from the same resource.
         */
        private val markerIcon = AppCompatResources.getDrawable(context, DrawableIds.ic_marker)!!.mutate()

        val mappedRect = RectF()
        /**
         * Alpha 175 with a shadow offset 20 px right and down. Each band paint copies this paint,
         * so every band starts at alpha 175 until an animation changes it.
         */
        val backgroundPaint = Paint().apply {
            color = ContextCompat.getColor(context, ColorIds.moduleRectBackground)
            alpha = 175
            setShadowLayer(20f, 20f, 20f, ContextCompat.getColor(context, ColorIds.offerDrawableBackground))
        }
        /**
         * One paint per band lets each band fade on its own schedule.
         */
        val segmentPaint1 = Paint(backgroundPaint)
        val segmentPaint2 = Paint(backgroundPaint)
        val segmentPaint3 = Paint(backgroundPaint)
        val segmentPaint4 = Paint(backgroundPaint)
        val segmentPaint5 = Paint(backgroundPaint)
        val segmentPaint6 = Paint(backgroundPaint)
        val segmentPaint7 = Paint(backgroundPaint)
        val segmentPaint8 = Paint(backgroundPaint)
        /**
         * Style, dash, colour and width are set inside draw each time the ring is drawn.
         */
        val dashPaint = Paint()
        /**
         * Correct only after updateBounds has run in draw2. Before that the rectangle is empty and
         * contains no point.
         */
        fun containsPoint(x: Float, y: Float): Boolean {

            return mappedRect.contains(x, y)
        }

        /**
         * mapRect stores the axis-aligned bounding box of the transformed corners. A matrix with
         * rotation therefore gives a box larger than the marker.
         */
        fun updateBounds(m: Matrix) {
            val rect = mappedRect
            val toMap = when {
                module.offer != null -> module.moduleRect
                !module.link.isNullOrBlank() -> module.moduleRect
                !module.externalVideoLink.isNullOrBlank() -> module.moduleRect
                else -> module.userSelectedRect
            }
            m.mapRect(rect, toMap)
        }

        /**
         * Ramps alpha linearly from 0 at startScale. Every caller passes an end one unit above the
         * start, so the ramp covers 0 to 175 exactly. For startScale .7, endScale 1.7 and
         * animationArg 1.2, the alpha is (175 * .5).toInt() = 87. Below the start the band is
         * hidden; above the end it stays at 175.
         */
        fun fadeInPaint(paint: Paint, animationArg: Float, endScale: Float, startScale: Float) {
            when {
                startScale <= animationArg && animationArg <= endScale -> {
                    paint.alpha = (175 * (animationArg - startScale)).toInt()
                }
                animationArg <= startScale -> {
                    paint.alpha = 0
                }
                else -> {
                    paint.alpha = 175
                }
            }
        }

        /**
         * The same ramp measured from endThreshold. The alpha is 0 at or below endThreshold and
         * 175 at or above startThreshold, which every caller puts one unit higher. For thresholds
         * .7 and 1.7 at animationArg 1.0, the alpha is (175 * .3).toInt() = 52.
         */
        fun fadeOutPaint(paint: Paint, animationArg: Float, endThreshold: Float, startThreshold: Float) {
            when {
                endThreshold <= animationArg && animationArg <= startThreshold -> {
                    paint.alpha = (175 * (animationArg - endThreshold)).toInt()
                }
                animationArg >= startThreshold -> {
                    paint.alpha = 175
                }
                else -> {
                    paint.alpha = 0
                }
            }
        }

        /**
         * Uses the unmapped bounds from draw2. The band paints' alphas come from the last
         * animateIn or animateOut call.
         */
        override fun draw(canvas: Canvas) {
            val rect = bounds
            // Expanded: a single rectangle with 10 px rounded corners in backgroundPaint, whose
            // alpha is never animated.
            if (expanded) {
                canvas.drawRoundRect(
                    RectF(
                        rect.left.toFloat(),
                        rect.top.toFloat(),
                        rect.right.toFloat(),
                        rect.bottom.toFloat()
                    ), 10f, 10f, backgroundPaint
                )
            } else if (zoomEnabled) {
                // Grid points at quarters of the bounds, used to cut the marker into segments
                val point0 = Point(rect.left, rect.top)
                // For bounds 0, 0, 200, 100, point1 to point3 lie at x 50, 100 and 150 on the top
                // edge, and point5, point7 and point9 lie at y 25, 50 and 75 on the left edge. The
                // quarter is truncated before multiplying, so a width of 202 puts point3 at 150,
                // not 151.
                val point1 = Point(rect.left + (rect.right - rect.left) / 4, rect.top)
                val point2 = Point(rect.left + (rect.right - rect.left) / 2, rect.top)
                val point3 = Point(rect.left + (rect.right - rect.left) / 4 * 3, rect.top)
                val point4 = Point(rect.right, rect.top)
                val point5 = Point(rect.left, rect.top + (rect.bottom - rect.top) / 4)
                val point6 = Point(rect.right, rect.top + (rect.bottom - rect.top) / 4)
                val point7 = Point(rect.left, rect.top + (rect.bottom - rect.top) / 2)
                val point8 = Point(rect.right, rect.top + (rect.bottom - rect.top) / 2)
                val point9 = Point(rect.left, rect.top + (rect.bottom - rect.top) / 4 * 3)
                val point10 = Point(rect.right, rect.top + (rect.bottom - rect.top) / 4 * 3)
                val point11 = Point(rect.left, rect.bottom)
                val point12 = Point(rect.left + (rect.right - rect.left) / 4, rect.bottom)
                val point13 = Point(rect.left + (rect.right - rect.left) / 2, rect.bottom)
                val point14 = Point(rect.left + (rect.right - rect.left) / 4 * 3, rect.bottom)
                val point15 = Point(rect.right, rect.bottom)

                // First band: the top-left corner triangle from point5 up to the corner and across
                // to point1. The corner is rounded by a quadratic curve with the corner itself as
                // control point, cutting 10 px off each edge.
                Path().apply {
                    fillType = Path.FillType.EVEN_ODD
                    moveTo(point5.x.toFloat(), point5.y.toFloat())
                    lineTo(point0.x.toFloat(), point0.y.toFloat() + 10)
                    quadTo(
                        point0.x.toFloat(),
                        point0.y.toFloat(),
                        point0.x.toFloat() + 10,
                        point0.y.toFloat()
                    )
                    lineTo(point1.x.toFloat(), point1.y.toFloat())
                    lineTo(point5.x.toFloat(), point5.y.toFloat())
                    close()
                    canvas.drawPath(this, segmentPaint1)
                }
                // Next band: the strip between the diagonals point1–point5 and point2–point7.
                Path().apply {
                    fillType = Path.FillType.EVEN_ODD
                    moveTo(point1.x.toFloat(), point1.y.toFloat())
                    lineTo(point2.x.toFloat(), point2.y.toFloat())
                    lineTo(point7.x.toFloat(), point7.y.toFloat())
                    lineTo(point5.x.toFloat(), point5.y.toFloat())
                    lineTo(point1.x.toFloat(), point1.y.toFloat())
                    close()
                    canvas.drawPath(this, segmentPaint2)
                }
                // Next band: the strip between the diagonals point2–point7 and point3–point9.
                Path().apply {
                    fillType = Path.FillType.EVEN_ODD
                    moveTo(point2.x.toFloat(), point2.y.toFloat())
                    lineTo(point3.x.toFloat(), point3.y.toFloat())
                    lineTo(point9.x.toFloat(), point9.y.toFloat())
                    lineTo(point7.x.toFloat(), point7.y.toFloat())
                    lineTo(point2.x.toFloat(), point2.y.toFloat())
                    close()
                    canvas.drawPath(this, segmentPaint3)
                }
                // The widest band runs from the top-right corner to the bottom-left corner, both
                // rounded by 10 px. It lies between the diagonals point3–point9 and
                // point6–point12.
                Path().apply {
                    fillType = Path.FillType.EVEN_ODD
                    moveTo(point3.x.toFloat(), point3.y.toFloat())
                    lineTo(point4.x.toFloat() - 10, point4.y.toFloat())
                    quadTo(
                        point4.x.toFloat(),
                        point4.y.toFloat(),
                        point4.x.toFloat(),
                        point4.y.toFloat() + 10
                    )
                    lineTo(point6.x.toFloat(), point6.y.toFloat())
                    lineTo(point12.x.toFloat(), point12.y.toFloat())
                    lineTo(point11.x.toFloat() + 10, point11.y.toFloat())
                    quadTo(
                        point11.x.toFloat(),
                        point11.y.toFloat(),
                        point11.x.toFloat(),
                        point11.y.toFloat() - 10
                    )
                    lineTo(point9.x.toFloat(), point9.y.toFloat())
                    lineTo(point3.x.toFloat(), point3.y.toFloat())
                    close()
                    canvas.drawPath(this, segmentPaint4)
                }
                // Next band toward the bottom right: between point6–point12 and point8–point13.
                Path().apply {
                    fillType = Path.FillType.EVEN_ODD
                    moveTo(point6.x.toFloat(), point6.y.toFloat())
                    lineTo(point8.x.toFloat(), point8.y.toFloat())
                    lineTo(point13.x.toFloat(), point13.y.toFloat())
                    lineTo(point12.x.toFloat(), point12.y.toFloat())
                    lineTo(point6.x.toFloat(), point6.y.toFloat())
                    close()
                    canvas.drawPath(this, segmentPaint6)
                }
                // Next band: between point8–point13 and point10–point14.
                Path().apply {
                    fillType = Path.FillType.EVEN_ODD
                    moveTo(point8.x.toFloat(), point8.y.toFloat())
                    lineTo(point10.x.toFloat(), point10.y.toFloat())
                    lineTo(point14.x.toFloat(), point14.y.toFloat())
                    lineTo(point13.x.toFloat(), point13.y.toFloat())
                    lineTo(point8.x.toFloat(), point8.y.toFloat())
                    close()
                    canvas.drawPath(this, segmentPaint7)
                }
                // Last band: the bottom-right corner triangle, rounded at point15 the same way as
                // the top-left corner.
                Path().apply {
                    fillType = Path.FillType.EVEN_ODD
                    moveTo(point14.x.toFloat(), point14.y.toFloat())
                    lineTo(point15.x.toFloat() - 10, point15.y.toFloat())
                    quadTo(
                        point15.x.toFloat(),
                        point15.y.toFloat(),
                        point15.x.toFloat(),
                        point15.y.toFloat() - 10
                    )
                    lineTo(point10.x.toFloat(), point10.y.toFloat())
                    lineTo(point14.x.toFloat(), point14.y.toFloat())
                    close()
                    canvas.drawPath(this, segmentPaint8)
                }
            }
            // The ring needs the overlay expanded and a nonzero center on both axes, so a center
            // with x 0 also hides it. Its radius is 30 divided by scale: 15 at scale 2. It is
            // drawn in the same unmapped coordinates as the buttons.
            if (expanded && centerX != 0f && centerY != 0f) {
                dashPaint.style = Paint.Style.STROKE
                // Dash pattern of 5 px on and 2 px off with no phase offset.
                dashPaint.pathEffect = DashPathEffect(floatArrayOf(5f, 2f), 0f)
                dashPaint.color = Color.BLACK
                dashPaint.strokeWidth = 2f
                canvas.drawCircle(centerX, centerY, 30f / scale, dashPaint)
            } else {
                // Only the paint colour changes here; no ring is drawn in this branch.
                dashPaint.color = Color.TRANSPARENT
            }

            // The list icon is stretched over the full marker bounds. It is drawn last so it sits
            // above the rectangle or the bands, in both expanded and collapsed states.
            if (module.isAddedToShoppingList && markerIcon != null) {
                markerIcon.setBounds(rect.left, rect.top, rect.right, rect.bottom)
                markerIcon.draw(canvas)
            }
        }

        /**
         * As animationArg grows, the bands start appearing from the bottom-right corner and end
         * with the top-left corner. The last two paints start at .1 and segmentPaint1 starts at
         * .7, and each reaches 175 one unit after it starts. At animationArg 1.0 the bottom-right
         * corner band has alpha 157 and the top-left one has 52.
         */
        fun animateIn(animationArg: Float) {
            fadeInPaint(segmentPaint1, animationArg, 1.7f, .7f)
            fadeInPaint(segmentPaint2, animationArg, 1.6f, .6f)
            fadeInPaint(segmentPaint3, animationArg, 1.5f, .5f)
            fadeInPaint(segmentPaint4, animationArg, 1.4f, .4f)
            fadeInPaint(segmentPaint5, animationArg, 1.3f, .3f)
            fadeInPaint(segmentPaint6, animationArg, 1.2f, .2f)
            fadeInPaint(segmentPaint7, animationArg, 1.1f, .1f)
            fadeInPaint(segmentPaint8, animationArg, 1.1f, .1f)
        }

        /**
         * The reverse order: as animationArg falls, the bottom-right corner band fades first and
         * is gone at .7. The top-left corner band stays at 175 until the argument drops below 1.
         * At .5 the first band has alpha 87, and the bands drawn with segmentPaint6 to
         * segmentPaint8 are at 0.
         */
        fun animateOut(animationArg: Float) {
            // The first band has no lower threshold: below 1 its alpha is 175 times the argument.
            if (animationArg >= 1f) {
                segmentPaint1.alpha = 175
            } else {
                segmentPaint1.alpha = (175 * animationArg).toInt()
            }
            fadeOutPaint(segmentPaint2, animationArg, .1f, 1.1f)
            fadeOutPaint(segmentPaint3, animationArg, .2f, 1.2f)
            fadeOutPaint(segmentPaint4, animationArg, .3f, 1.3f)
            fadeOutPaint(segmentPaint5, animationArg, .4f, 1.4f)
            fadeOutPaint(segmentPaint6, animationArg, .5f, 1.5f)
            fadeOutPaint(segmentPaint7, animationArg, .6f, 1.6f)
            fadeOutPaint(segmentPaint8, animationArg, .7f, 1.7f)
        }
    }

    /**
     * Draws the link icon at the square the overlay's layout methods set through setBounds. bounds
     * holds the unmapped coordinates used for drawing, and hitRect holds their matrix image,
     * refreshed in draw2. Nothing is drawn while the overlay is collapsed. A hit on it makes
     * resolveClick return LINK, ahead of every other button.
     */
    private inner class LinkButton(context: Context) : ColorDrawable() {

        /**
         * The !! makes a missing resource throw when the button is created in setUpLayouts. mutate
         * keeps this icon's state separate from other drawables of the same resource.
         */
        private val icon = AppCompatResources.getDrawable(context, DrawableIds.ic_open_link_primary_with_shadow)!!.mutate()
        val hitRect = RectF()
        private var iconScale = 1f

        /**
         * Empty until the first expanded draw2, so before then it matches no point.
         */
        fun containsPoint(x: Float, y: Float): Boolean = hitRect.contains(x, y)

        /**
         * other is a copy of bounds made in draw2. mapRect writes the bounding box of its
         * transformed corners into hitRect.
         */
        fun mapBounds(m: Matrix, other: RectF) {
            m.mapRect(hitRect, other)
        }

        /**
         * The icon measures linkSize times iconScale from the top-left of bounds. linkSize 48 with
         * factor .5 gives a 24 px icon in the top-left quarter of the slot. linkSize is read at
         * draw time, so a setScale change shows on the next draw.
         */
        override fun draw(canvas: Canvas) {
            val currentBounds = bounds
            val finalLinkSize = linkSize * iconScale
            if (expanded) {
                icon.bounds = Rect(
                    currentBounds.left,
                    currentBounds.top,
                    (currentBounds.left + finalLinkSize).toInt(),
                    (currentBounds.top + finalLinkSize).toInt()
                )
                icon.draw(canvas)
            }
        }

        /**
         * Stores the factor only; the icon size changes at the next draw.
         */
        fun setScale(shortenBy: Float) {
            iconScale = shortenBy
        }
    }

    /**
     * Same structure as the link button, with the info icon. resolveClick maps a hit to OFFER. It
     * is created only when the module has an offer.
     */
    private inner class InfoButton(context: Context) : ColorDrawable() {

        private val icon = AppCompatResources.getDrawable(context, DrawableIds.ic_info_grey_with_shadow)!!.mutate()
        val hitRect = RectF()
        private var iconScale = 1f

        /**
         * Tested second in resolveClick, after the link button.
         */
        fun containsPoint(x: Float, y: Float): Boolean = hitRect.contains(x, y)

        fun mapBounds(m: Matrix, other: RectF) {
            m.mapRect(hitRect, other)
        }

        /**
         * Icon size is linkSize times iconScale, anchored at the top-left of bounds, and it is
         * drawn only while expanded.
         */
        override fun draw(canvas: Canvas) {
            val currentBounds = bounds
            val finalLinkSize = linkSize * iconScale
            if (expanded) {
                icon.bounds = Rect(
                    currentBounds.left,
                    currentBounds.top,
                    (currentBounds.left + finalLinkSize).toInt(),
                    (currentBounds.top + finalLinkSize).toInt()
                )
                icon.draw(canvas)
            }
        }

        fun setScale(shortenBy: Float) {
            iconScale = shortenBy
        }

    }

    /**
     * Same structure with the video icon. It is created only when the module's external video link
     * is non-empty, and a hit maps to EXTERNAL_VIDEO.
     */
    private inner class VideoButton(context: Context) : ColorDrawable() {

        private val icon = AppCompatResources.getDrawable(context, DrawableIds.ic_video_grey_with_shadow)!!.mutate()
        val hitRect = RectF()
        private var iconScale = 1f

        /**
         * Tested after the shopping-list buttons and before close in resolveClick.
         */
        fun containsPoint(x: Float, y: Float): Boolean = hitRect.contains(x, y)
        fun mapBounds(m: Matrix, other: RectF) {
            m.mapRect(hitRect, other)
        }

        /**
         * Anchored at the top-left of bounds with side linkSize times iconScale, and hidden while
         * collapsed.
         */
        override fun draw(canvas: Canvas) {
            val currentBounds = bounds
            val finalLinkSize = linkSize * iconScale
            if (expanded) {
                icon.bounds = Rect(
                    currentBounds.left,
                    currentBounds.top,
                    (currentBounds.left + finalLinkSize).toInt(),
                    (currentBounds.top + finalLinkSize).toInt()
                )
                icon.draw(canvas)
            }
        }

        fun setScale(shortenBy: Float) {
            iconScale = shortenBy
        }
    }

    /**
     * Shown when the module is not on the shopping list; a hit maps to ADD_SL. It always takes the
     * slot just before close.
     */
    private inner class AddToListButton(context: Context) : ColorDrawable() {

        private val icon = AppCompatResources.getDrawable(context, DrawableIds.ic_add_to_list_grey_with_shadow)!!.mutate()
        val hitRect = RectF()
        private var iconScale = 1f

        fun containsPoint(x: Float, y: Float): Boolean = hitRect.contains(x, y)

        fun mapBounds(m: Matrix, other: RectF) {
            m.mapRect(hitRect, other)
        }

        /**
         * Same sizing as the other buttons: linkSize times iconScale from the top-left corner of
         * bounds.
         */
        override fun draw(canvas: Canvas) {
            val currentBounds = bounds
            val finalLinkSize = linkSize * iconScale
            if (expanded) {
                icon.bounds = Rect(
                    currentBounds.left,
                    currentBounds.top,
                    (currentBounds.left + finalLinkSize).toInt(),
                    (currentBounds.top + finalLinkSize).toInt()
                )
                icon.draw(canvas)
            }
        }

        fun setScale(shortenBy: Float) {
            iconScale = shortenBy
        }
    }

    /**
     * Shown instead of the add button when the module is already on the shopping list; a hit maps
     * to REMOVE_SL.
     */
    private inner class RemoveFromListButton(context: Context) : ColorDrawable() {

        private val icon = AppCompatResources.getDrawable(context, DrawableIds.ic_remove_from_list_grey_with_shadow)!!.mutate()
        val hitRect = RectF()
        private var iconScale = 1f

        fun containsPoint(x: Float, y: Float): Boolean = hitRect.contains(x, y)

        fun mapBounds(m: Matrix, other: RectF) {
            m.mapRect(hitRect, other)
        }

        /**
         * Drawn only while expanded, with the same top-left anchored sizing as the add button.
         */
        override fun draw(canvas: Canvas) {
            val currentBounds = bounds
            val finalLinkSize = linkSize * iconScale
            if (expanded) {
                icon.bounds = Rect(
                    currentBounds.left,
                    currentBounds.top,
                    (currentBounds.left + finalLinkSize).toInt(),
                    (currentBounds.top + finalLinkSize).toInt()
                )
                icon.draw(canvas)
            }
        }

        fun setScale(shortenBy: Float) {
            iconScale = shortenBy
        }
    }

    /**
     * Created in every branch of setUpLayouts, so every module's fan has a close button as its
     * last slot. A hit maps to CLOSE and is tested last among the buttons.
     */
    private inner class CloseButton(context: Context) : ColorDrawable() {

        private val icon = AppCompatResources.getDrawable(context, DrawableIds.ic_close_module_grey_with_shadow)!!.mutate()
        val hitRect = RectF()
        private var iconScale = 1f

        fun containsPoint(x: Float, y: Float): Boolean = hitRect.contains(x, y)

        fun mapBounds(m: Matrix, other: RectF) {
            m.mapRect(hitRect, other)
        }

        /**
         * Drawn only while expanded. Its size follows linkSize times iconScale like every other
         * button.
         */
        override fun draw(canvas: Canvas) {
            val currentBounds = bounds
            val finalLinkSize = linkSize * iconScale
            if (expanded) {
                icon.bounds = Rect(
                    currentBounds.left,
                    currentBounds.top,
                    (currentBounds.left + finalLinkSize).toInt(),
                    (currentBounds.top + finalLinkSize).toInt()
                )
                icon.draw(canvas)
            }
        }

        fun setScale(shortenBy: Float) {
            iconScale = shortenBy
        }
    }
}
