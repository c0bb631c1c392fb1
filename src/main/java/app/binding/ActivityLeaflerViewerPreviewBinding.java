/*
 * Wraps the leaflet pages preview layout: inflate creates it from
 * LayoutIds.activity_leafler_viewer_preview and passes the root to bind. bind finds the app bar,
 * the pages preview RecyclerView and the toolbar among the root's descendants and stores them with
 * the CoordinatorLayout root in final fields. Nothing is built unless every required view is
 * present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ActivityLeaflerViewerPreviewBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView pagesPreviewList;

  @NonNull
  public final Toolbar toolbar;

  public ActivityLeaflerViewerPreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RecyclerView pagesPreviewList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.pagesPreviewList = pagesPreviewList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaflerViewerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaflerViewerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent serves only for layout params; adding the view
    // is left to the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_leafler_viewer_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaflerViewerPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      id = ViewIds.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Checked in a fixed order (appbar, pagesPreviewList, toolbar), so when several views are
      // missing the exception reports the earliest one in this order.
      id = ViewIds.pagesPreviewList;
      RecyclerView pagesPreviewList = ViewBindings.findChildViewById(rootView, id);
      if (pagesPreviewList == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout, or this cast throws ClassCastException even though
      // every child lookup succeeded.
      return new ActivityLeaflerViewerPreviewBinding((CoordinatorLayout) rootView, appbar,
          pagesPreviewList, toolbar);
    }
    // getResourceName turns the int id into its full resource name. That is the readable name the
    // exception message shows in place of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
