/*
 * Holds the settings for a leaflet search and carries them across an Android Parcel. The init
 * block makes onlyFirstPage true whenever loadAll is set or a positive row count is requested. In
 * the parcel, the nullable searchMode and params each get a 1/0 presence flag before their value.
 * Booleans are written as 1 or 0, and requestedRowCount is written as is. The creator reads these
 * back in the same order.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

class LeafletSearchParams(
    var searchMode: SearchMode?,
    var params: Int? = null,
    var onlyFirstPage: Boolean = false,
    val showRectangleAds: Boolean = true,
    val showNativeAds: Boolean = true,
    val loadAll: Boolean = false,
    val requestedRowCount: Int = -1
) : Parcelable {

    init {
        // For example, requestedRowCount 20 with onlyFirstPage false gives true. The default of -1
        // leaves the passed value unchanged.
        if (loadAll || requestedRowCount > 0) this.onlyFirstPage = true
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        with(dest) {
            searchMode?.let {
                writeInt(1)
                // The enum is stored by its name, so the creator can rebuild it with valueOf.
                writeString(it.name)
            } ?: writeInt(0)
            params?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeInt((if (onlyFirstPage) 1 else 0))
            writeInt((if (showRectangleAds) 1 else 0))
            writeInt((if (showNativeAds) 1 else 0))
            writeInt((if (loadAll) 1 else 0))
            writeInt(requestedRowCount)
        }
    }

    class LeafletSearchParamsCreator : Parcelable.Creator<LeafletSearchParams> {
        override fun createFromParcel(parcel: Parcel): LeafletSearchParams {
            with(parcel) {
                val searchMode: SearchMode? =
                    if (readInt() == 0) null else SearchMode.valueOf(readString()!!)
                val params = if (readInt() == 0) null else readInt()
                val onlyFirstPage = readInt() != 0
                val rectanglesAds = readInt() != 0
                val nativeAds = readInt() != 0
                val loadAll = readInt() != 0
                val requestedRowCount = readInt()
                // Building through the constructor runs init again, so the onlyFirstPage rule also
                // holds for read-back objects.
                return LeafletSearchParams(
                    searchMode,
                    params,
                    onlyFirstPage,
                    rectanglesAds,
                    nativeAds,
                    loadAll,
                    requestedRowCount
                )
            }
        }

        override fun newArray(size: Int): Array<LeafletSearchParams?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeafletSearchParams> = LeafletSearchParamsCreator()
    }

}
