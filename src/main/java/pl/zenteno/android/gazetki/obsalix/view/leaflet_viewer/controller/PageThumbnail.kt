/*
 * Carries one leaflet page, which may be absent, with a width and height, and flattens them into a
 * Parcel. writeToParcel and PageThumbnailCreator must agree on field order: presence flag, then
 * the page's own fields, then width, then height.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.controller

import android.os.Parcel
import android.os.Parcelable
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage

class PageThumbnail(
        val page: LeafletPage?,
        val width: Int,
        val height: Int
): Parcelable {
    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading flag marks whether a page follows
        if (page == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The page's fields are written inline, not as a nested Parcelable, so the reader must
            // consume them with LeafletPage.CREATOR right after the flag.
            page.writeToParcel(dest, flags)
        }
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageThumbnail> = PageThumbnailCreator()
    }

    class PageThumbnailCreator: Parcelable.Creator<PageThumbnail> {
        override fun createFromParcel(source: Parcel): PageThumbnail {
            // Kotlin evaluates arguments left to right, so the flag and page are read before width
            // and height, matching the write order; reordering these arguments would misread the
            // parcel.
            return PageThumbnail(
                    if (source.readInt() == 0) {
                        null
                    } else {
                        LeafletPage.CREATOR.createFromParcel(source)
                    },
                    source.readInt(),
                    source.readInt()
            )
        }

        override fun newArray(size: Int): Array<PageThumbnail?> {
            return arrayOfNulls(size)
        }
    }
}
