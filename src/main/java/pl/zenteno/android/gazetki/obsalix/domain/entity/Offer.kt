/*
 * Represents one flyer offer for display in a list and for passing between Android components.
 * Offer.from turns an OfferEntity with nullable fields into an Offer with no missing values, using
 * defaults of -1, false, 0 or empty strings. writeToParcel and OfferCreator read and write the
 * fields in the same fixed order. The offer is its own feed item with view type 0.
 * ITEMS_COMPARATOR lets list diffing match rows by id and then compare them with full data-class
 * equality.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import app.data.model.ContractorEntity
import app.entity.OfferEntity
import java.time.LocalDate

data class Offer(
    val id: Int,
    val isAdultContent: Boolean = false,
    val link: String?,
    val title: String,
    val subtitle: String?,
    val price: Double,
    val isSuperOffer: Boolean = false,
    val discount: Int,
    val expireDate: LocalDate?,
    val offerImage: String,
    val contractor: Contractor,
    var isAddedToShoppingList: Boolean = false,
    val leafletId: Int,
    val categoryId: Int
) : OfferFeedItem, Parcelable {

  override val offer: Offer get() {
    return this
  }

  override val viewType: Int get() {
    return 0
  }

  override fun describeContents() = 0

  /**
   * The write order must match createFromParcel field for field. Booleans are written as 1/0 ints,
   * and the contractor is written inline instead of as a nested Parcelable.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeInt(if (isAdultContent) 1 else 0)
    parcel.writeString(link)
    parcel.writeString(title)
    parcel.writeString(subtitle)
    parcel.writeDouble(price)
    parcel.writeInt(if (isSuperOffer) 1 else 0)
    parcel.writeInt(discount)
    parcel.writeSerializable(expireDate)
    parcel.writeString(offerImage)
    contractor.writeToParcel(parcel, flags)
    parcel.writeInt(if (isAddedToShoppingList) 1 else 0)
    parcel.writeInt(leafletId)
    parcel.writeInt(categoryId)
  }

  class OfferCreator : Parcelable.Creator<Offer> {

    override fun createFromParcel(parcel: Parcel): Offer {
      // Reading title or offerImage as null throws here because of the non-null assertions.
      return Offer(
          parcel.readInt(),
          isAdultContent = parcel.readInt() != 0,
          link = parcel.readString(),
          title = parcel.readString()!!,
          subtitle = parcel.readString(),
          price = parcel.readDouble(),
          isSuperOffer = parcel.readInt() != 0,
          discount = parcel.readInt(),
          expireDate = (parcel.readSerializable() as LocalDate?),
          offerImage = parcel.readString()!!,
          contractor = Contractor.CREATOR.createFromParcel(parcel),
          isAddedToShoppingList = parcel.readInt() != 0,
          leafletId = parcel.readInt(),
          categoryId = parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<Offer?> {
      return arrayOfNulls(size)
    }

  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Offer> = OfferCreator()

    fun from(offer: OfferEntity): Offer {
      return Offer(
          offer.id ?: -1,
          offer.matureContent ?: false,
          offer.link,
          offer.title ?: "",
          offer.subtitle,
          offer.price ?: 0.0,
          offer.isSuperOffer ?: false,
          offer.discount ?: 0,
          offer.expireDate,
          offer.imageUrl ?: "",
          Contractor.from(offer.contractor ?: ContractorEntity.EMPTY),
          offer.isAddedToShoppingList ?: false,
          offer.leafletId ?: -1,
          offer.categoryId ?: -1
      )
    }

    val ITEMS_COMPARATOR = object : DiffUtil.ItemCallback<Offer>() {
      // Rows count as the same item by id alone. Contents are compared with the generated equals
      // over every constructor property.
      override fun areItemsTheSame(oldItem: Offer, newItem: Offer) = oldItem.id == newItem.id

      override fun areContentsTheSame(oldItem: Offer, newItem: Offer) = oldItem == newItem
    }
  }
}
