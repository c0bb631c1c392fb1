/*
 * Inflates or wraps the leaflets search layout and holds its LinearLayout list container, two
 * FrameLayouts and the RecyclerView as typed fields. inflate builds the view tree from the layout
 * resource and hands it to bind. bind looks up each child by id in a fixed order and returns a
 * binding only when all four are present; otherwise it throws with the resource name of the first
 * missing id. getRoot returns the CoordinatorLayout that bind cast the root to.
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

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LeafletsSearchFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout flList;

  @NonNull
  public final FrameLayout initialLoader;

  @NonNull
  public final FrameLayout leafletsFiltersFrameLayout;

  @NonNull
  public final RecyclerView leafletsRecycler;

  public LeafletsSearchFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout flList, @NonNull FrameLayout initialLoader,
      @NonNull FrameLayout leafletsFiltersFrameLayout, @NonNull RecyclerView leafletsRecycler) {
    this.rootView = rootView;
    this.flList = flList;
    this.initialLoader = initialLoader;
    this.leafletsFiltersFrameLayout = leafletsFiltersFrameLayout;
    this.leafletsRecycler = leafletsRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeafletsSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so parent only supplies layout
    // parameters and attaching is done by hand below. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.fragment_leaflets_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LeafletsSearchFragmentBinding.bind(root);
  }

  @NonNull
  public static LeafletsSearchFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.flList;
      LinearLayout flList = ViewBindings.findChildViewById(rootView, id);
      if (flList == null) {
        break missingId;
      }

      id = ViewIds.initialLoader;
      FrameLayout initialLoader = ViewBindings.findChildViewById(rootView, id);
      if (initialLoader == null) {
        break missingId;
      }

      id = ViewIds.leafletsFiltersFrameLayout;
      FrameLayout leafletsFiltersFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (leafletsFiltersFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.leafletsRecycler;
      RecyclerView leafletsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (leafletsRecycler == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a missing child is reported first, and
      // a root of the wrong type then raises ClassCastException.
      return new LeafletsSearchFragmentBinding((CoordinatorLayout) rootView, flList, initialLoader,
          leafletsFiltersFrameLayout, leafletsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
