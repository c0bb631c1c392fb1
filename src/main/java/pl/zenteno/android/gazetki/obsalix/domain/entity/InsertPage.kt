/*
 * Describes an insert page, a Page subtype built from an API entity with defaults for missing
 * fields and a kind resolved from its API name. Parcelling writes id, name, the kind's enum name,
 * the nested InsertContent and trackers. The creator reads them back in that order and hands the
 * nested part to InsertContent's creator.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.InsertEntity

data class InsertPage(override val id: Int,
                      val name: String,
                      val kind: InsertKind,
                      val html: InsertContent,
                      val trackers: String) : Page(id) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsertPage> = ParcelCreator()

        /**
         * Compares the raw string with the IMAGE, VIDEO and HTML apiNames. Null or any unmatched
         * string, such as "image" in lower case, falls to UNKNOWN.
         */
        private fun getKind(kind: String?): InsertKind {
            return when (kind) {
                InsertKind.IMAGE.apiName -> InsertKind.IMAGE
                InsertKind.VIDEO.apiName -> InsertKind.VIDEO
                InsertKind.HTML.apiName -> InsertKind.HTML
                else -> InsertKind.UNKNOWN
            }
        }

        fun from(entity: InsertEntity) = InsertPage(
                entity.id ?: -1,
                entity.name ?: "",
                getKind(entity.kind),
                InsertContent.from(entity.html),
                entity.trackers ?: "")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // The enum constant name, not apiName, is written so that valueOf can restore it,
        // including UNKNOWN, whose apiName is null.
        dest.writeString(kind.name)
        html.writeToParcel(dest, flags)
        dest.writeString(trackers)
    }

    class ParcelCreator : Parcelable.Creator<InsertPage> {
        override fun createFromParcel(parcel: Parcel): InsertPage {
            return InsertPage(parcel.readInt(),
                    parcel.readString()!!,
                    InsertKind.valueOf(parcel.readString()!!),
                    InsertContent.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<InsertPage?> = arrayOfNulls(size)
    }

    enum class InsertKind(val apiName: String?, val iwaName: String) {
        IMAGE("IMAGE", "obraz"),
        VIDEO("VIDEO", "video"),
        HTML("HTML", "link"),
        UNKNOWN(null, "unknown");
    }

}
