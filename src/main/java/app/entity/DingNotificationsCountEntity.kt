/*
 * Carries notification counts for leaflets, products, other-contractor products and
 * favourite-contractor products, each total paired with its unread count, as Gson-mapped JSON
 * fields. The companion factory builds it from the domain DingNotificationCount, and toString
 * prints all eight values by name.
 */
package app.entity

import com.google.gson.annotations.SerializedName
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationCount

data class DingNotificationsCountEntity(
	@SerializedName("leaflets")
	val leaflets: Int,
	@SerializedName("unreadedLeaflets")
	val unreadedLeaflets: Int,
	@SerializedName("products")
	val products: Int,
	@SerializedName("unreadedProducts")
	val unreadedProducts: Int,
	@SerializedName("productsOtherContractor")
	val productsOtherContractor: Int,
	@SerializedName("unreadedProductsOtherContractor")
	val unreadedProductsOtherContractor: Int,
	@SerializedName("productsFavouriteContractor")
	val productsFavouriteContractor: Int,
	@SerializedName("unreadedProductsFavouriteContractor")
	val unreadedProductsFavouriteContractor: Int
) {
	companion object {
		/**
		 * Passes the fields by position inside with(item), so the argument order must match the
		 * constructor's parameter order. All eight are Int, so swapping two of them would still
		 * compile but put each count under the wrong name.
		 */
		fun from(item: DingNotificationCount): DingNotificationsCountEntity {
			with(item) {
				return DingNotificationsCountEntity(
					leaflets,
					unreadedLeaflets,
					products,
					unreadedProducts,
					productsOtherContractor,
					unreadedProductsOtherContractor,
					productsFavouriteContractor,
					unreadedProductsFavouriteContractor
				)
			}
		}
	}

	override fun toString(): String {
		return "DingNotificationsCountEntity(leaflets=$leaflets, unreadedLeaflets=$unreadedLeaflets, products=$products, unreadedProducts=$unreadedProducts, productsOtherContractor=$productsOtherContractor, unreadedProductsOtherContractor=$unreadedProductsOtherContractor, productsFavouriteContractor=$productsFavouriteContractor, unreadedProductsFavouriteContractor=$unreadedProductsFavouriteContractor)"
	}
}
