/*
 * Pairs a left and a right PageThumbnail. widthOf finds the width stored for a given page, and
 * toString joins whichever heights are non-negative. Parceling writes left then right, and the
 * creator reads them back in that same order.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.controller

import android.os.Parcel
import android.os.Parcelable
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage

class PageThumbnailGroup(val left: PageThumbnail, val right: PageThumbnail) : Parcelable {

    /**
     * Returns -1 when neither side holds that exact instance, so an equal but separate LeafletPage
     * object also gives -1; if both sides hold the same instance, the left width wins.
     */
    fun widthOf(pp: LeafletPage): Int {
        // Pages are matched by identity
        return when {
            left.page === pp -> left.width
            right.page === pp -> right.width
            else -> -1
        }
    }

    override fun toString(): String {
        // Negative heights are skipped: heights 400 and 380 give "400-380", 400 and -1 give "400",
        // and two negatives give an empty string.
        return when {
            left.height >= 0 && right.height >= 0 -> "${left.height}-${right.height}"
            left.height >= 0 -> "${left.height}"
            right.height >= 0 -> "${right.height}"
            else -> ""
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        left.writeToParcel(dest, flags)
        right.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageThumbnailGroup> = PageThumbnailGroupCreator()
    }

    class PageThumbnailGroupCreator : Parcelable.Creator<PageThumbnailGroup> {
        override fun createFromParcel(source: Parcel): PageThumbnailGroup {
            // Reads left first, then right, mirroring writeToParcel; each call consumes one
            // thumbnail's flag, page and dimensions.
            return PageThumbnailGroup(
                    PageThumbnail.CREATOR.createFromParcel(source),
                    PageThumbnail.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<PageThumbnailGroup?> {
            return arrayOfNulls(size)
        }
    }
}
