/*
 * Wraps a page id and parcels it as a single int.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains data about a page.
 *
 * @property id Page id.
 */
open class Page(open val id: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
        }
    }

    companion object CREATOR : Parcelable.Creator<Page> {
        /**
         * Always builds a base Page, so a subclass sent through this creator comes back as a plain
         * Page carrying only its id.
         */
        override fun createFromParcel(parcel: Parcel): Page = Page(parcel.readInt())

        override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
    }
}
