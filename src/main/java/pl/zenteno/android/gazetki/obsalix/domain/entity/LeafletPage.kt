/*
 * Models one leaflet page. The two `from` factories turn a LeafletPageEntity into a page,
 * replacing missing values with defaults. The page also travels across an Android Parcel.
 * writeToParcel and LeafletPageCreator must keep the same field order: id, the three strings,
 * tags, the mature flag, modules, the optional pageIndex, then inserts. Each list is written as
 * its count followed by its items. calculateModulesForNewWidth changes the modules in place when
 * the layout width changes.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.ContractorWithFavouriteEntity
import app.entity.LeafletPageEntity
import app.data.model.ContractorEntity

data class LeafletPage(
    override var id: Int,
    val imageUrl: String,
    val shareUrl: String?,
    val thumbnail: String,
    val tags: List<OfferTag> = emptyList(),
    val isMatureContent: Boolean = false,
    var modules: List<ActiveModule> = emptyList(),
    var pageIndex: Int? = -1,
    var inserts: List<InsertPage> = emptyList()
) : Page(id) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeafletPage> = LeafletPageCreator()

        /**
         * A missing id becomes -1 and a missing imageUrl or thumbnail becomes "". A null shareUrl
         * stays null here, and pageIndex is not set, so it keeps its default of -1.
         */
        fun from(entity: LeafletPageEntity): LeafletPage =
            LeafletPage(
                id = entity.id ?: -1,
                imageUrl = entity.imageUrl ?: "",
                shareUrl = entity.shareUrl,
                thumbnail = entity.thumbnail ?: "",
                tags = entity.tags ?: emptyList(),
                isMatureContent = entity.isMatureContent ?: false,
                modules = entity.modules?.map { ActiveModule.from(it) } ?: emptyList(),
                inserts = entity.insertEntities?.map { InsertPage.from(it) } ?: emptyList()
            )

        /**
         * Unlike the other factory, this one turns a null shareUrl into "". It also hands each
         * module the contractor, or ContractorEntity.EMPTY when the contractor is null.
         */
        fun from(entity: LeafletPageEntity, contractorWithFavouriteEntity: ContractorWithFavouriteEntity): LeafletPage =
            LeafletPage(
                id = entity.id ?: -1,
                imageUrl = entity.imageUrl ?: "",
                shareUrl = entity.shareUrl ?: "",
                thumbnail = entity.thumbnail ?: "",
                tags = entity.tags ?: emptyList(),
                isMatureContent = entity.isMatureContent ?: false,
                modules = entity.modules?.map { ActiveModule.from(it, contractorWithFavouriteEntity.contractor ?: ContractorEntity.EMPTY) } ?: emptyList(),
                inserts = entity.insertEntities?.map { InsertPage.from(it) } ?: emptyList()
            )
    }

    /**
     * Passes the same width, spacing and columns to every module and returns nothing, so the
     * page's modules are changed in place.
     */
    fun calculateModulesForNewWidth(width: Int, spacing: Int, columns: Int) {
        modules.forEach { it.calculateModulesForNewWidth(width, spacing, columns) }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        with(dest) {
            writeInt(id)
            writeString(imageUrl)
            writeString(shareUrl)
            writeString(thumbnail)
            // The count goes before the items so that the creator knows how many tags to read
            // back.
            writeInt(tags.size)
            for (tag in tags) {
                tag.writeToParcel(this, flags)
            }
            writeInt((if (isMatureContent) 1 else 0))
            writeInt(modules.size)
            for (module in modules) {
                module.writeToParcel(this, flags)
            }

            // A presence flag keeps null apart from a real value. For example, pageIndex 3 writes
            // 1 then 3, while null writes only 0.
            pageIndex?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeInt(inserts.size)
            for (page in inserts) {
                page.writeToParcel(this, flags)
            }
        }
    }

    class LeafletPageCreator : Parcelable.Creator<LeafletPage> {
        override fun createFromParcel(parcel: Parcel): LeafletPage {
            with(parcel) {
                val id = readInt()
                val imageUrl = readString()
                val shareUrl = readString()
                val thumbnail = readString()
                val tagsSize = readInt()
                val tagList = ArrayList<OfferTag>(tagsSize)
                for (i in 0 until tagsSize) {
                    tagList.add(OfferTag.CREATOR.createFromParcel(this))
                }
                val isMature = readInt() != 0
                val modulesSize = readInt()
                val moduleList = ArrayList<ActiveModule>(modulesSize)
                for (i in 0 until modulesSize) {
                    moduleList.add(ActiveModule.CREATOR.createFromParcel(this))
                }
                // The flag is read first, and the second readInt runs only when the flag is
                // nonzero. This matches the one or two ints that were written.
                val pageIndex: Int? = if (readInt() == 0) null else readInt()

                val insertsSize = readInt()
                val insertList = ArrayList<InsertPage>(insertsSize)
                for (i in 0 until insertsSize) {
                    insertList.add(InsertPage.CREATOR.createFromParcel(this))
                }
                // imageUrl and thumbnail are asserted non-null, since writeToParcel always writes
                // them from non-null properties.
                return LeafletPage(id, imageUrl!!, shareUrl, thumbnail!!, tagList, isMature, moduleList, pageIndex, insertList)
            }
        }

        override fun newArray(size: Int): Array<LeafletPage?> = arrayOfNulls(size)
    }
}
