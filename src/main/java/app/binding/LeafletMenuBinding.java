/*
 * Holds typed references to the views of one menu layout: a LinearLayout root, three FrameLayouts,
 * an app bar with its toolbar, and five TextViews. Both ways in end in bind. inflate builds the
 * tree and passes it on, while a caller with an existing tree calls bind directly. bind looks up
 * every child by id in a fixed order and either builds the object or throws, naming the first
 * absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class LeafletMenuBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The same view that bind received, cast to LinearLayout; getRoot hands it back unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flLeaflets;

  @NonNull
  public final FrameLayout flSharePage;

  @NonNull
  public final FrameLayout flStores;

  @NonNull
  public final AppBarLayout popupAppBar;

  @NonNull
  public final Toolbar toolbarPopUp;

  @NonNull
  public final TextView tvAllPages;

  @NonNull
  public final TextView tvLeaflets;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShops;

  @NonNull
  public final TextView tvSubscribeContractor;

  public LeafletMenuBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flLeaflets,
      @NonNull FrameLayout flSharePage, @NonNull FrameLayout flStores,
      @NonNull AppBarLayout popupAppBar, @NonNull Toolbar toolbarPopUp,
      @NonNull TextView tvAllPages, @NonNull TextView tvLeaflets, @NonNull TextView tvShare,
      @NonNull TextView tvShops, @NonNull TextView tvSubscribeContractor) {
    this.rootView = rootView;
    this.flLeaflets = flLeaflets;
    this.flSharePage = flSharePage;
    this.flStores = flStores;
    this.popupAppBar = popupAppBar;
    this.toolbarPopUp = toolbarPopUp;
    this.tvAllPages = tvAllPages;
    this.tvLeaflets = tvLeaflets;
    this.tvShare = tvShare;
    this.tvShops = tvShops;
    this.tvSubscribeContractor = tvSubscribeContractor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is always told not to attach, but still receives parent so the root can get
   * layout params from it. When attachToParent is true the root is added with addView, so parent
   * must then be non-null. Any missing id surfaces here through bind.
   */
  @NonNull
  public static LeafletMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_menu_leaflet_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeafletMenuBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Example: if flLeaflets and flSharePage exist but flStores does not, id holds
    // ViewIds.flStores at the break, and the seven later lookups never run.
    missingId: {
      id = ViewIds.flLeaflets;
      FrameLayout flLeaflets = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flLeaflets == null) {
        break missingId;
      }

      id = ViewIds.flSharePage;
      FrameLayout flSharePage = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flSharePage == null) {
        break missingId;
      }

      id = ViewIds.flStores;
      FrameLayout flStores = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flStores == null) {
        break missingId;
      }

      id = ViewIds.popupAppBar;
      AppBarLayout popupAppBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (popupAppBar == null) {
        break missingId;
      }

      id = ViewIds.toolbarPopUp;
      Toolbar toolbarPopUp = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarPopUp == null) {
        break missingId;
      }

      id = ViewIds.tvAllPages;
      TextView tvAllPages = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAllPages == null) {
        break missingId;
      }

      id = ViewIds.tvLeaflets;
      TextView tvLeaflets = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLeaflets == null) {
        break missingId;
      }

      id = ViewIds.tvShare;
      TextView tvShare = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = ViewIds.tvShops;
      TextView tvShops = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvShops == null) {
        break missingId;
      }

      id = ViewIds.tvSubscribeContractor;
      TextView tvSubscribeContractor = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeContractor == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a root of another type throws
      // ClassCastException, and only when every child is present.
      return new LeafletMenuBinding((LinearLayout) rootView, flLeaflets, flSharePage,
          flStores, popupAppBar, toolbarPopUp, tvAllPages, tvLeaflets,
          tvShare, tvShops, tvSubscribeContractor);
    }
    // getResourceName turns the numeric id into its full name, package:type/entry, for the
    // message; no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
