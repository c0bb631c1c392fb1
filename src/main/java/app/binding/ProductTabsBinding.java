/*
 * Binds a two-tab strip whose root is a ConstraintLayout that also serves as the container. Each
 * tab has a ConstraintLayout, a plain View, a count TextView and a title TextView. There is no
 * inflate here, so callers pass an existing tree to bind. bind looks up eight children in a fixed
 * order and throws, naming the first id absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;

public final class ProductTabsBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Holds the same object as rootContainer, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself into this field, so rootView and rootContainer
   * are one view.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout tabLeaflets;

  @NonNull
  public final View tabLeafletsView;

  @NonNull
  public final ConstraintLayout tabProducts;

  @NonNull
  public final View tabProductsView;

  @NonNull
  public final TextView tvTabCountLeaflets;

  @NonNull
  public final TextView tvTabCountProducts;

  @NonNull
  public final TextView tvTabTitleLeaflets;

  @NonNull
  public final TextView tvTabTitleProducts;

  public ProductTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull ConstraintLayout tabLeaflets,
      @NonNull View tabLeafletsView, @NonNull ConstraintLayout tabProducts,
      @NonNull View tabProductsView, @NonNull TextView tvTabCountLeaflets,
      @NonNull TextView tvTabCountProducts, @NonNull TextView tvTabTitleLeaflets,
      @NonNull TextView tvTabTitleProducts) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.tabLeaflets = tabLeaflets;
    this.tabLeafletsView = tabLeafletsView;
    this.tabProducts = tabProducts;
    this.tabProductsView = tabProductsView;
    this.tvTabCountLeaflets = tvTabCountLeaflets;
    this.tvTabCountProducts = tvTabCountProducts;
    this.tvTabTitleLeaflets = tvTabTitleLeaflets;
    this.tvTabTitleProducts = tvTabTitleProducts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind exists, so the tree must already be inflated elsewhere, for example as an included
   * layout found by an enclosing binding.
   */
  @NonNull
  public static ProductTabsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Unlike the other bindings, the root is cast before any lookup, so a root of another type
      // throws ClassCastException before any missing child is reported.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = ViewIds.tabLeaflets;
      ConstraintLayout tabLeaflets = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLeaflets == null) {
        break missingId;
      }

      id = ViewIds.tabLeafletsView;
      View tabLeafletsView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLeafletsView == null) {
        break missingId;
      }

      id = ViewIds.tabProducts;
      ConstraintLayout tabProducts = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabProducts == null) {
        break missingId;
      }

      id = ViewIds.tabProductsView;
      View tabProductsView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabProductsView == null) {
        break missingId;
      }

      id = ViewIds.tvTabCountLeaflets;
      TextView tvTabCountLeaflets = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTabCountLeaflets == null) {
        break missingId;
      }

      id = ViewIds.tvTabCountProducts;
      TextView tvTabCountProducts = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTabCountProducts == null) {
        break missingId;
      }

      // The id entries for the two titles use underscores, tv_tabTitleLeaflets and
      // tv_tabTitleProducts, so an error message names those forms rather than the field names.
      id = ViewIds.tv_tabTitleLeaflets;
      TextView tvTabTitleLeaflets = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitleLeaflets == null) {
        break missingId;
      }

      id = ViewIds.tv_tabTitleProducts;
      TextView tvTabTitleProducts = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitleProducts == null) {
        break missingId;
      }

      // rootContainer is passed twice, filling both rootView and rootContainer with the same root.
      return new ProductTabsBinding(rootContainer, rootContainer, tabLeaflets,
          tabLeafletsView, tabProducts, tabProductsView, tvTabCountLeaflets, tvTabCountProducts,
          tvTabTitleLeaflets, tvTabTitleProducts);
    }
    // Reached only from a break, with id set to the first of the eight lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
