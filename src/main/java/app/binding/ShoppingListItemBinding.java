/*
 * Binds the item_shopping_list_item layout, a FrameLayout root with twenty-three required
 * descendants, ranging from a CheckBox and text fields to ConstraintLayout containers, a Group and
 * a Barrier. inflate creates the tree and passes its root to bind. bind looks up every id in field
 * declaration order and builds the holder only after all of them resolve. The first lookup that
 * returns null ends the sequence and raises a NullPointerException naming that id, so a returned
 * instance has every field set, each to a view found below the same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShoppingListItemBinding implements ViewBinding {
  /**
   * Same object that bind received, narrowed to FrameLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final CheckBox checkbox;

  /**
   * checkedOverlay and view are typed as plain View, so any view class under their ids is accepted
   * without a cast that could fail.
   */
  @NonNull
  public final View checkedOverlay;

  @NonNull
  public final ConstraintLayout clProductItem;

  @NonNull
  public final ConstraintLayout clTagItem;

  @NonNull
  public final FrameLayout flEdit;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final MaterialCardView imageLogoContainer;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llTagImage;

  /**
   * priceToolsGroup is a ConstraintLayout Group and productTextBarrier a Barrier. Helpers like
   * these are views, so they are looked up and required exactly like visible widgets.
   */
  @NonNull
  public final Group priceToolsGroup;

  @NonNull
  public final Barrier productTextBarrier;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCountTagProducts;

  @NonNull
  public final TextView tvCountTagProductsRibbon;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductNameTag;

  @NonNull
  public final TextView tvTitleTagProducts;

  @NonNull
  public final TextView tvTitleTagProductsRibbon;

  @NonNull
  public final View view;

  /**
   * Stores each reference as given and validates nothing. bind is the only path here that
   * guarantees non-null, type-correct views.
   */
  public ShoppingListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnEdit,
      @NonNull CheckBox checkbox, @NonNull View checkedOverlay,
      @NonNull ConstraintLayout clProductItem, @NonNull ConstraintLayout clTagItem,
      @NonNull FrameLayout flEdit, @NonNull ImageView imageLogo,
      @NonNull MaterialCardView imageLogoContainer, @NonNull ConstraintLayout itemLayout,
      @NonNull LinearLayout llPrice, @NonNull LinearLayout llTagImage,
      @NonNull Group priceToolsGroup, @NonNull Barrier productTextBarrier, @NonNull TextView tvCount,
      @NonNull TextView tvCountTagProducts, @NonNull TextView tvCountTagProductsRibbon,
      @NonNull TextView tvExpireDate, @NonNull TextView tvPrice,
      @NonNull TextView tvProductName, @NonNull TextView tvProductNameTag,
      @NonNull TextView tvTitleTagProducts, @NonNull TextView tvTitleTagProductsRibbon,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.checkbox = checkbox;
    this.checkedOverlay = checkedOverlay;
    this.clProductItem = clProductItem;
    this.clTagItem = clTagItem;
    this.flEdit = flEdit;
    this.imageLogo = imageLogo;
    this.imageLogoContainer = imageLogoContainer;
    this.itemLayout = itemLayout;
    this.llPrice = llPrice;
    this.llTagImage = llTagImage;
    this.priceToolsGroup = priceToolsGroup;
    this.productTextBarrier = productTextBarrier;
    this.tvCount = tvCount;
    this.tvCountTagProducts = tvCountTagProducts;
    this.tvCountTagProductsRibbon = tvCountTagProductsRibbon;
    this.tvExpireDate = tvExpireDate;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
    this.tvProductNameTag = tvProductNameTag;
    this.tvTitleTagProducts = tvTitleTagProducts;
    this.tvTitleTagProductsRibbon = tvTitleTagProductsRibbon;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout root itself. Passing parent still
    // lets the root pick up layout parameters that match that parent.
    View root = inflater.inflate(LayoutIds.item_shopping_list_item, parent, false);
    // When attachToParent is true, parent must be non-null for this call to succeed. bind then
    // runs on a root that already sits in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Each step stores the id first and then looks it up, so id always names the view being
      // checked when a break happens.
      id = ViewIds.btnEdit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = ViewIds.checkbox;
      // The generic lookup casts on assignment. A view under this id that is not a CheckBox throws
      // ClassCastException here, which is not reported as a missing view.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = ViewIds.checkedOverlay;
      View checkedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (checkedOverlay == null) {
        break missingId;
      }

      id = ViewIds.clProductItem;
      ConstraintLayout clProductItem = ViewBindings.findChildViewById(rootView, id);
      if (clProductItem == null) {
        break missingId;
      }

      id = ViewIds.clTagItem;
      ConstraintLayout clTagItem = ViewBindings.findChildViewById(rootView, id);
      if (clTagItem == null) {
        break missingId;
      }

      id = ViewIds.flEdit;
      FrameLayout flEdit = ViewBindings.findChildViewById(rootView, id);
      if (flEdit == null) {
        break missingId;
      }

      id = ViewIds.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = ViewIds.imageLogoContainer;
      MaterialCardView imageLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoContainer == null) {
        break missingId;
      }

      id = ViewIds.itemLayout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = ViewIds.llPrice;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = ViewIds.llTagImage;
      LinearLayout llTagImage = ViewBindings.findChildViewById(rootView, id);
      if (llTagImage == null) {
        break missingId;
      }

      id = ViewIds.priceToolsGroup;
      Group priceToolsGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceToolsGroup == null) {
        break missingId;
      }

      id = ViewIds.productTextBarrier;
      Barrier productTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (productTextBarrier == null) {
        break missingId;
      }

      id = ViewIds.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = ViewIds.tvCountTagProducts;
      TextView tvCountTagProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTagProducts == null) {
        break missingId;
      }

      id = ViewIds.tvCountTagProductsRibbon;
      TextView tvCountTagProductsRibbon = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTagProductsRibbon == null) {
        break missingId;
      }

      id = ViewIds.tvExpireDate;
      TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = ViewIds.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = ViewIds.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = ViewIds.tvProductNameTag;
      TextView tvProductNameTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProductNameTag == null) {
        break missingId;
      }

      id = ViewIds.tvTitleTagProducts;
      TextView tvTitleTagProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTagProducts == null) {
        break missingId;
      }

      id = ViewIds.tvTitleTagProductsRibbon;
      TextView tvTitleTagProductsRibbon = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTagProductsRibbon == null) {
        break missingId;
      }

      // Last lookup. For example, if every earlier view exists and only this one is absent, id
      // ends as ViewIds.view and the exception names that resource.
      id = ViewIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups return non-null. The FrameLayout cast runs last
      // and throws ClassCastException if rootView has another type.
      return new ShoppingListItemBinding((FrameLayout) rootView, btnEdit, checkbox, checkedOverlay,
          clProductItem, clTagItem, flEdit, imageLogo, imageLogoContainer, itemLayout, llPrice,
          llTagImage, priceToolsGroup, productTextBarrier, tvCount, tvCountTagProducts,
          tvCountTagProductsRibbon, tvExpireDate, tvPrice, tvProductName, tvProductNameTag,
          tvTitleTagProducts, tvTitleTagProductsRibbon, view);
    }
    // Resolves the numeric id to its resource name for the message. If the id is unknown to these
    // resources, Resources.NotFoundException is thrown instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
