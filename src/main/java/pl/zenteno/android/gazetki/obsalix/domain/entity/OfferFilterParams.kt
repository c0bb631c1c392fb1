/*
 * Carries sorting, filtering and paging options for an offer query and lets them travel in a
 * Parcel. Each nullable field is written as a 1/0 presence flag, followed by its value only when
 * the flag is 1. The creator reads the same flags in the same order. The init block runs for both
 * direct construction and unparcelling, so the paging rule it applies always holds for a new
 * instance.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

class OfferFilterParams(
    var sortOfferType: SortOfferType? = null,
    var filterValue: FilterOfferType? = null,
    var filterId: Int? = null,
    val tags: String? = null,
    var onlyFirstPage: Boolean = false,
    val showRectangleAds: Boolean = true,
    val showNativeAds: Boolean = true,
    val loadAll: Boolean = false,
    val requestedRowCount: Int = -1) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Enums are stored by their constant name. A null value writes only the 0 flag and no string.
    sortOfferType?.let {
      parcel.writeInt(1)
      parcel.writeString(it.name)
    } ?: parcel.writeInt(0)

    filterValue?.let {
      parcel.writeInt(1)
      parcel.writeString(it.name)
    } ?: parcel.writeInt(0)

    filterId?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: parcel.writeInt(0)
    parcel.writeString(tags)

    parcel.writeInt(if (onlyFirstPage) 1 else 0)
    parcel.writeInt(if (showRectangleAds) 1 else 0)
    parcel.writeInt(if (showNativeAds) 1 else 0)
    parcel.writeInt(if (loadAll) 1 else 0)
    parcel.writeInt(requestedRowCount)
  }

  class OfferFilterParamsCreator : Parcelable.Creator<OfferFilterParams> {

    override fun createFromParcel(parcel: Parcel): OfferFilterParams {
      // valueOf throws IllegalArgumentException if the stored name no longer matches a constant.
      val sortOfferType =
          if (parcel.readInt() == 0) null
          else SortOfferType.valueOf(parcel.readString()!!)

      val offerType =
          if (parcel.readInt() == 0) null
          else FilterOfferType.valueOf(parcel.readString()!!)

      // This third flagged value is passed positionally into the filterId parameter.
      val categoryId =
          if (parcel.readInt() == 0) null
          else parcel.readInt()

      val tags = parcel.readString()

      val onlyFirstPage = parcel.readInt() != 0
      val showRectangleAds = parcel.readInt() != 0
      val showNativeAds = parcel.readInt() != 0
      val loadAll = parcel.readInt() != 0
      val requestedRowCount = parcel.readInt()

      return OfferFilterParams(
          sortOfferType,
          offerType,
          categoryId,
          tags,
          onlyFirstPage,
          showRectangleAds,
          showNativeAds,
          loadAll,
          requestedRowCount)
    }

    override fun newArray(size: Int): Array<OfferFilterParams?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OfferFilterParams> = OfferFilterParamsCreator()
  }

  /**
   * For example, with loadAll false and requestedRowCount 20, onlyFirstPage becomes true even if
   * false was passed in. A count of 0 or -1 leaves onlyFirstPage as given. Because the field is a
   * var, later code can still set it back.
   */
  init {
    // Loading everything or a fixed row count is done in a single page request
    if (loadAll || requestedRowCount > 0)
      onlyFirstPage = true
  }
}
