/*
 * Binds the leaflets main layout to typed fields. inflate builds the view tree and hands its root
 * to bind, which looks up the filter frame, the selected-view frame and the swipe-refresh
 * container by id, then passes them with the root to the constructor. The first id that cannot be
 * found ends the lookups and raises a NullPointerException naming that resource, so an instance
 * exists only when all three views were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LeafletsMainBinding implements ViewBinding {
  public final LinearLayout root;

  public final FrameLayout scrollableFiltersFrameLayout;

  public final FrameLayout selectedView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public LeafletsMainBinding(LinearLayout rootView,
      FrameLayout scrollableFiltersFrameLayout, FrameLayout selectedView,
      SwipeRefreshLayout swipeRefreshLayout) {
    this.root = rootView;
    this.scrollableFiltersFrameLayout = scrollableFiltersFrameLayout;
    this.selectedView = selectedView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static LeafletsMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout's own root, not the parent, while the
    // parent still supplies layout parameters; the root is then added by hand, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_leaflets_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LeafletsMainBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.scrollableFiltersFrameLayout;
      FrameLayout scrollableFiltersFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollableFiltersFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.selectedView;
      FrameLayout selectedView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = ViewIds.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another top-level class throws
      // ClassCastException here.
      return new LeafletsMainBinding((LinearLayout) rootView, scrollableFiltersFrameLayout, selectedView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
