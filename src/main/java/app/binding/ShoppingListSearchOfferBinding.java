/*
 * Binds one offer row of a shopping-list search. The row has a FrameLayout root wrapping a
 * ConstraintLayout with logo, product, price and shop texts, a horizontal contractor scroller, add
 * and added buttons, a plain View, and a nested UnlockBinding2 for an included layout. inflate
 * builds the row detached. bind resolves fourteen ids, stops at the first missing one, and passes
 * the view found at viewCensored on to UnlockBinding2.bind. Several lookup ids differ from the
 * names of the fields they fill.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ShoppingListSearchOfferBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button addToShoppingList;

  @NonNull
  public final Button addedToShoppingList;

  /**
   * A nested binding built from the view at viewCensored, not a raw View.
   */
  @NonNull
  public final UnlockBinding2 censored;

  @NonNull
  public final HorizontalScrollView contractorScroll;

  @NonNull
  public final TextView contractor;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialCardView logoContainer;

  @NonNull
  public final LinearLayout productInfo;

  /**
   * A Barrier is a ConstraintLayout helper found by id like any view, and its absence still aborts
   * binding.
   */
  @NonNull
  public final Barrier productTextBarrier;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView price;

  /**
   * Filled from the id named view. It is typed as plain View, so any view class in the layout
   * satisfies it.
   */
  @NonNull
  public final View sectionView;

  @NonNull
  public final TextView shopName;

  /**
   * Arguments follow lookup order, not field order. The two Buttons share a type, as do the four
   * TextViews contractor, price, productName and shopName. A reordering among them compiles and
   * puts, say, the price text into productName.
   */
  public ShoppingListSearchOfferBinding(@NonNull FrameLayout rootView,
      @NonNull Button addToShoppingList, @NonNull Button addedToShoppingList,
      @NonNull HorizontalScrollView contractorScroll, @NonNull ImageView logo,
      @NonNull MaterialCardView logoContainer, @NonNull ConstraintLayout itemLayout,
      @NonNull LinearLayout productInfo, @NonNull Barrier productTextBarrier,
      @NonNull TextView contractor, @NonNull TextView price, @NonNull TextView productName,
      @NonNull TextView shopName, @NonNull View sectionView,
      @NonNull UnlockBinding2 censored) {
    this.rootView = rootView;
    this.addToShoppingList = addToShoppingList;
    this.addedToShoppingList = addedToShoppingList;
    this.censored = censored;
    this.contractorScroll = contractorScroll;
    this.contractor = contractor;
    this.itemLayout = itemLayout;
    this.logo = logo;
    this.logoContainer = logoContainer;
    this.productInfo = productInfo;
    this.productTextBarrier = productTextBarrier;
    this.productName = productName;
    this.price = price;
    this.sectionView = sectionView;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListSearchOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_shopping_list_search_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListSearchOfferBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Each id is set just before its lookup, so a break reports the last one tried. If tvPrice and
    // viewCensored are both missing, tvPrice is reported because it is checked tenth and
    // viewCensored fourteenth.
    missingId: {
      id = ViewIds.btnAddToShoppingList;
      Button addToShoppingList = ViewBindings.findChildViewById(rootView, id);
      if (addToShoppingList == null) {
        break missingId;
      }

      id = ViewIds.btnAddedToShoppingList;
      Button addedToShoppingList = ViewBindings.findChildViewById(rootView, id);
      if (addedToShoppingList == null) {
        break missingId;
      }

      id = ViewIds.hsvConctractor;
      HorizontalScrollView contractorScroll = ViewBindings.findChildViewById(rootView, id);
      if (contractorScroll == null) {
        break missingId;
      }

      id = ViewIds.imageLogo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.imageLogoContainer;
      MaterialCardView logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = ViewIds.itemLayout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = ViewIds.llProductInfo;
      LinearLayout productInfo = ViewBindings.findChildViewById(rootView, id);
      if (productInfo == null) {
        break missingId;
      }

      id = ViewIds.productTextBarrier;
      Barrier productTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (productTextBarrier == null) {
        break missingId;
      }

      id = ViewIds.tvContractor;
      TextView contractor = ViewBindings.findChildViewById(rootView, id);
      if (contractor == null) {
        break missingId;
      }

      id = ViewIds.tvPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.tvProductName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = ViewIds.tvShopTextView;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      // The view at id view goes into sectionView; the local variable keeps the id's name until
      // the constructor call.
      id = ViewIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = ViewIds.viewCensored;
      View viewCensored = ViewBindings.findChildViewById(rootView, id);
      if (viewCensored == null) {
        break missingId;
      }
      // UnlockBinding2.bind handles the included layout's own children. An exception from it
      // leaves this method directly instead of through the missing-id message.
      UnlockBinding2 censored = UnlockBinding2.bind(viewCensored);

      // The root cast to FrameLayout runs last, after every lookup has succeeded.
      return new ShoppingListSearchOfferBinding((FrameLayout) rootView, addToShoppingList,
          addedToShoppingList, contractorScroll, logo, logoContainer, itemLayout, productInfo,
          productTextBarrier, contractor, price, productName, shopName, view, censored);
    }
    // Only a break lands here, so id is never the id of a view that was bound successfully.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
