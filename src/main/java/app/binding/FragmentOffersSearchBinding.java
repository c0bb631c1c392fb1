/*
 * Binds the offers search fragment layout: inflate builds LayoutIds.fragment_offers_search, and
 * bind collects four required children under a CoordinatorLayout root. Lookups run in field order
 * and stop at the first missing id, which is reported in a NullPointerException with its resource
 * name. Only the three-argument inflate exists here, so callers must state the parent and whether
 * to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FragmentOffersSearchBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * Typed as LinearLayout; the unchecked generic lookup means a different widget under
   * ViewIds.flList fails at assignment with ClassCastException rather than a missing-id error.
   */
  @NonNull
  public final LinearLayout flList;

  @NonNull
  public final FrameLayout initialLoader;

  @NonNull
  public final FrameLayout offerFiltersFrameLayout;

  @NonNull
  public final RecyclerView offersRecycler;

  public FragmentOffersSearchBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull LinearLayout flList, @NonNull FrameLayout initialLoader,
      @NonNull FrameLayout offerFiltersFrameLayout, @NonNull RecyclerView offersRecycler) {
    this.rootLayout = rootLayout;
    this.flList = flList;
    this.initialLoader = initialLoader;
    this.offerFiltersFrameLayout = offerFiltersFrameLayout;
    this.offersRecycler = offersRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentOffersSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the layout root; with attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(LayoutIds.fragment_offers_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffersSearchBinding bind(@NonNull View view) {
    // Keeps the current lookup's id so the code after the labeled block can name the first missing
    // child.
    int id;
    missingId: {
      id = ViewIds.flList;
      LinearLayout flList = ViewBindings.findChildViewById(view, id);
      if (flList == null) {
        break missingId;
      }

      id = ViewIds.initialLoader;
      FrameLayout initialLoader = ViewBindings.findChildViewById(view, id);
      if (initialLoader == null) {
        break missingId;
      }

      id = ViewIds.offerFiltersFrameLayout;
      FrameLayout offerFiltersFrameLayout = ViewBindings.findChildViewById(view, id);
      if (offerFiltersFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.offersRecycler;
      RecyclerView offersRecycler = ViewBindings.findChildViewById(view, id);
      if (offersRecycler == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a view that is not a CoordinatorLayout throws
      // ClassCastException here, after all four children were found.
      return new FragmentOffersSearchBinding((CoordinatorLayout) view, flList, initialLoader,
          offerFiltersFrameLayout, offersRecycler);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
