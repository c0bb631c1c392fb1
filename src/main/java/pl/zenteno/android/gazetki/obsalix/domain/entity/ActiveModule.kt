/*
 * Domain model for a tappable region on a page, built from an ActiveModuleEntity, ordered by its
 * position, and able to turn its fractional rectangles into screen pixels. The from factories map
 * the entity, putting zero-sized defaults in place of a missing rect or user selection, and one of
 * them also attaches a contractor to the offer. calculateModulesForNewWidth fills moduleRect and
 * userSelectedRect in place from the fractional rects; until it runs, both stay empty RectF
 * values. writeToParcel and the private Parcel constructor must keep the same field order, with
 * presence flags before the nullable id and offer.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import app.data.model.ContractorEntity
import app.entity.ActiveModuleEntity
import app.entity.ActiveRectEntity
import app.entity.UserSelectedEntity

data class ActiveModule(
        val id: Int?,
        val link: String?,
        val videoLink: String?,
        val externalVideoLink: String?,
        val offer: Offer? = null,
        val label: String?,
        val rect: ActiveRect,
        val userSelected: UserSelected,
        var isAddedToShoppingList: Boolean = false,
        val redirOnClick: Boolean = false,
        val moduleRect: RectF = RectF(),
        val userSelectedRect: RectF = RectF()
) : Parcelable, Comparable<ActiveModule> {

    // Modules order by their place on the page: top to bottom, then left to right.
    override fun compareTo(other: ActiveModule): Int = compareValuesBy(this, other, { it.rect.y }, { it.rect.x })

    //Calculate the module rect and the user selected rect based on width and height of the page screen, and offset of the page on X axis
    fun calculateModulesForNewWidth(width: Int, height: Int, offsetx: Int) {
        // Page fractions are scaled by width and height, and offsetx moves only the horizontal
        // edges. Example: width 1000, height 2000, offsetx 50 and rect x 0.1, y 0.25, w 0.3, h 0.1
        // give left 150, top 500, right 450, bottom 700.
        with(moduleRect) {
            left = (offsetx + (width * rect.x)).toFloat()
            top = (height * rect.y).toFloat()
            // Right and bottom build on the left and top just set, so the x offset also carries
            // into right.
            right = (left + (width * rect.w)).toFloat()
            bottom = (top + (height * rect.h)).toFloat()
        }
        // This is the same mapping for the user selection's own rect, written into the separate
        // userSelectedRect.
        with(userSelectedRect) {
            left = (offsetx + (userSelected.rect.x  * width)).toFloat()
            top = (height * userSelected.rect.y).toFloat()
            right = (left + (width * userSelected.rect.w)).toFloat()
            bottom = (top + (height * userSelected.rect.h)).toFloat()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveModule> = object : Parcelable.Creator<ActiveModule> {
            override fun createFromParcel(parcel: Parcel): ActiveModule {
                return ActiveModule(parcel)
            }

            override fun newArray(size: Int): Array<ActiveModule?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A missing rect or user selection becomes a zero-sized placeholder (the user selection
         * gets id -1), and missing flags become false. The pixel rects start empty.
         */
        fun from(entity: ActiveModuleEntity): ActiveModule {
            return ActiveModule(
                    entity.moduleId,
                    entity.link,
                    entity.video,
                    entity.externalVideo,
                    entity.offer?.let { Offer.from(it) },
                    entity.label,
                    ActiveRect.from(entity.rect ?: ActiveRectEntity.EMPTY),
                    UserSelected.from(
                            entity.userSelected
                                    ?: UserSelectedEntity(-1, "", ActiveRectEntity.EMPTY)),
                    entity.isAddedToShoppingList ?: false,
                    entity.redirOnClick ?: false)
        }

        /**
         * This is the same mapping, except that the entity's offer is first copied with the given
         * contractor and then converted. A null offer still gives null.
         */
        fun from(entity: ActiveModuleEntity, contractor: ContractorEntity): ActiveModule {
            return ActiveModule(
                    entity.moduleId,
                    entity.link,
                    entity.video,
                    entity.externalVideo,
                    entity.offer?.copy(contractor = contractor)?.let { Offer.from(it) },
                    entity.label,
                    ActiveRect.from(entity.rect ?: ActiveRectEntity.EMPTY),
                    UserSelected.from(
                            entity.userSelected
                                    ?: UserSelectedEntity(-1, "", ActiveRectEntity.EMPTY)),
                    entity.isAddedToShoppingList ?: false,
                    entity.redirOnClick ?: false)
        }
    }

    /**
     * Kotlin evaluates these arguments left to right, so each read takes from the Parcel in the
     * order writeToParcel wrote. A leading flag of 0 means the id or offer was null and nothing
     * follows it.
     */
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) Offer.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            ActiveRect.CREATOR.createFromParcel(parcel),
            UserSelected.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readParcelable(ActiveModule::class.java.classLoader)!!,
            parcel.readParcelable(ActiveModule::class.java.classLoader)!!)


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Nullable values get a 0 or 1 marker first, because a bare int cannot mark absence.
            if (id == null) writeInt(0) else {
                writeInt(1)
                writeInt(id!!)
            }
            writeString(link)
            writeString(videoLink)
            writeString(externalVideoLink)
            if (offer == null) writeInt(0) else {
                writeInt(1)
                offer.writeToParcel(this, flags)
            }
            writeString(label)
            // Nested parcelables are written inline rather than through writeParcelable, to match
            // the CREATOR.createFromParcel reads.
            rect.writeToParcel(dest, flags)
            userSelected.writeToParcel(dest, flags)
            writeInt(if (isAddedToShoppingList) 1 else 0)
            writeInt(if (redirOnClick) 1 else 0)
            // Each RectF goes through writeParcelable, which records its class so that
            // readParcelable with a class loader can rebuild it.
            writeParcelable(moduleRect, flags)
            writeParcelable(userSelectedRect, flags)
        }
    }
}
