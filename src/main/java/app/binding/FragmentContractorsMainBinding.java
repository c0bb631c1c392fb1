/*
 * Wraps the contractors main fragment layout, whose root is a LinearLayout. inflate builds it from
 * LayoutIds.fragment_contractors_main and passes the root to bind. bind finds the contractors
 * fragment container, the scrollable filters frame and the SwipeRefreshLayout by id and keeps them
 * in final fields. Only a three-argument inflate exists, so callers always state a parent and
 * whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FragmentContractorsMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerContractorsFragment;

  @NonNull
  public final FrameLayout scrollableFiltersFrameLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public FragmentContractorsMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerContractorsFragment,
      @NonNull FrameLayout scrollableFiltersFrameLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.containerContractorsFragment = containerContractorsFragment;
    this.scrollableFiltersFrameLayout = scrollableFiltersFrameLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContractorsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. parent is used only for layout params, and
    // attaching happens below with addView. That needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.fragment_contractors_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContractorsMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      // Lookups run in declaration order, so if both the container and the filters frame are
      // missing, the exception names containerContractorsFragment.
      id = ViewIds.containerContractorsFragment;
      FrameLayout containerContractorsFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerContractorsFragment == null) {
        break missingId;
      }

      id = ViewIds.scrollableFiltersFrameLayout;
      FrameLayout scrollableFiltersFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollableFiltersFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.swipeRefreshLayout;
      // The swipe refresh view is only looked up here, by its id among rootView's descendants.
      // bind adds no listener or other setup to it.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new FragmentContractorsMainBinding((LinearLayout) rootView,
          containerContractorsFragment, scrollableFiltersFrameLayout, swipeRefreshLayout);
    }
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // gives its full resource name, and that name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
