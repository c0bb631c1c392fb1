/*
 * Binds the activity_contractor layout, whose CoordinatorLayout root holds twenty required views.
 * These include ConstraintLayout helpers such as Group and Barrier, and one included layout
 * exposed as a nested RectangleAdBinding. inflate produces the view tree and delegates to bind.
 * bind resolves each id in a fixed order, wraps the included layout's root view through
 * RectangleAdBinding.bind, and builds the holder only when every lookup succeeds. The first null
 * lookup leaves the labeled block and becomes a NullPointerException naming that id, so callers
 * never get a partly bound object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContractorActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Group and Barrier fields are ConstraintLayout helper objects. bind looks them up the same way
   * as visible widgets and requires them just as strictly.
   */
  @NonNull
  public final Group allContentGroup;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Barrier barrierAd;

  @NonNull
  public final Barrier barrierLeaflets;

  @NonNull
  public final MaterialButton btnMoreLeaflets;

  @NonNull
  public final Group emptyLeafletsGroup;

  @NonNull
  public final TextView emptyViewLeaflets;

  @NonNull
  public final TextView emptyViewLeaflets2;

  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final FrameLayout leafletsFragmentContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final FrameLayout offersFragmentContainer;

  @NonNull
  public final Group offersGroup;

  /**
   * Nested binding for the included layout. Its fields come from RectangleAdBinding.bind run on
   * the view found under the rectangle_ad id, not from this class's own lookups.
   */
  @NonNull
  public final RectangleAdBinding rectangleAd;

  @NonNull
  public final ImageView storeLogo;

  @NonNull
  public final ImageView storeSwitch;

  @NonNull
  public final TextView storeSwitchLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Barrier topContractorBarrier;

  @NonNull
  public final TextView tvContractorOffersLabel;

  /**
   * Stores the given references without checking them. Only bind enforces that none is missing, so
   * direct callers must supply non-null views themselves.
   */
  public ContractorActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Group allContentGroup, @NonNull AppBarLayout appBarLayout,
      @NonNull Barrier barrierAd, @NonNull Barrier barrierLeaflets,
      @NonNull MaterialButton btnMoreLeaflets, @NonNull Group emptyLeafletsGroup,
      @NonNull TextView emptyViewLeaflets, @NonNull TextView emptyViewLeaflets2,
      @NonNull ImageView ivMap, @NonNull FrameLayout leafletsFragmentContainer,
      @NonNull NestedScrollView nestedScrollView, @NonNull FrameLayout offersFragmentContainer,
      @NonNull Group offersGroup, @NonNull RectangleAdBinding rectangleAd,
      @NonNull ImageView storeLogo, @NonNull ImageView storeSwitch,
      @NonNull TextView storeSwitchLabel, @NonNull Toolbar toolbar,
      @NonNull Barrier topContractorBarrier, @NonNull TextView tvContractorOffersLabel) {
    this.rootView = rootView;
    this.allContentGroup = allContentGroup;
    this.appBarLayout = appBarLayout;
    this.barrierAd = barrierAd;
    this.barrierLeaflets = barrierLeaflets;
    this.btnMoreLeaflets = btnMoreLeaflets;
    this.emptyLeafletsGroup = emptyLeafletsGroup;
    this.emptyViewLeaflets = emptyViewLeaflets;
    this.emptyViewLeaflets2 = emptyViewLeaflets2;
    this.ivMap = ivMap;
    this.leafletsFragmentContainer = leafletsFragmentContainer;
    this.nestedScrollView = nestedScrollView;
    this.offersFragmentContainer = offersFragmentContainer;
    this.offersGroup = offersGroup;
    this.rectangleAd = rectangleAd;
    this.storeLogo = storeLogo;
    this.storeSwitch = storeSwitch;
    this.storeSwitchLabel = storeSwitchLabel;
    this.toolbar = toolbar;
    this.topContractorBarrier = topContractorBarrier;
    this.tvContractorOffersLabel = tvContractorOffersLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root is inflated without parent-derived layout parameters.
    // Because attachToParent is false, addView is never reached and the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContractorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned View is the layout root itself. With true, the
    // inflater would return parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(LayoutIds.activity_contractor, parent, false);
    if (attachToParent) {
      // This explicit attach needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractorActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.allContentGroup;
      // findChildViewById is generic, so the cast to Group happens on assignment. A view of an
      // unrelated class under this id throws ClassCastException here instead of being reported as
      // missing.
      Group allContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (allContentGroup == null) {
        break missingId;
      }

      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.barrier_ad;
      Barrier barrierAd = ViewBindings.findChildViewById(rootView, id);
      if (barrierAd == null) {
        break missingId;
      }

      id = ViewIds.barrier_leaflets;
      Barrier barrierLeaflets = ViewBindings.findChildViewById(rootView, id);
      if (barrierLeaflets == null) {
        break missingId;
      }

      id = ViewIds.btnMoreLeaflets;
      MaterialButton btnMoreLeaflets = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreLeaflets == null) {
        break missingId;
      }

      id = ViewIds.emptyLeafletsGroup;
      Group emptyLeafletsGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyLeafletsGroup == null) {
        break missingId;
      }

      id = ViewIds.emptyViewLeaflets;
      TextView emptyViewLeaflets = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLeaflets == null) {
        break missingId;
      }

      id = ViewIds.emptyViewLeaflets2;
      TextView emptyViewLeaflets2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLeaflets2 == null) {
        break missingId;
      }

      id = ViewIds.ivMap;
      ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = ViewIds.leaflets_fragment_container;
      FrameLayout leafletsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (leafletsFragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = ViewIds.offers_fragment_container;
      FrameLayout offersFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (offersFragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.offersGroup;
      Group offersGroup = ViewBindings.findChildViewById(rootView, id);
      if (offersGroup == null) {
        break missingId;
      }

      id = ViewIds.rectangle_ad;
      // Looked up as a plain View because only the included layout's root is needed, which is then
      // handed to the nested binding.
      View rectangleAd = ViewBindings.findChildViewById(rootView, id);
      if (rectangleAd == null) {
        break missingId;
      }
      // Runs only after the null check. Any exception from RectangleAdBinding.bind propagates
      // unchanged and is not turned into the missing-id message below, even though id still holds
      // the rectangle_ad value.
      RectangleAdBinding binding_rectangleAd = RectangleAdBinding.bind(rectangleAd);

      id = ViewIds.storeLogo;
      ImageView storeLogo = ViewBindings.findChildViewById(rootView, id);
      if (storeLogo == null) {
        break missingId;
      }

      id = ViewIds.storeSwitch;
      ImageView storeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (storeSwitch == null) {
        break missingId;
      }

      id = ViewIds.storeSwitchLabel;
      TextView storeSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (storeSwitchLabel == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.top_contractor_barrier;
      Barrier topContractorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topContractorBarrier == null) {
        break missingId;
      }

      id = ViewIds.tvContractorOffersLabel;
      TextView tvContractorOffersLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContractorOffersLabel == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The CoordinatorLayout cast throws
      // ClassCastException if bind was given a root of another type.
      return new ContractorActivityBinding((CoordinatorLayout) rootView, allContentGroup,
          appBarLayout, barrierAd, barrierLeaflets, btnMoreLeaflets, emptyLeafletsGroup,
          emptyViewLeaflets, emptyViewLeaflets2, ivMap, leafletsFragmentContainer,
          nestedScrollView, offersFragmentContainer, offersGroup, binding_rectangleAd, storeLogo,
          storeSwitch, storeSwitchLabel, toolbar, topContractorBarrier, tvContractorOffersLabel);
    }
    // id holds the last value assigned before the break, which is the first missing view in lookup
    // order. For example, a layout lacking both ivMap and toolbar reports ivMap, because it is
    // checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
