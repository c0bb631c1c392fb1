/*
 * Gives typed access to a CoordinatorLayout screen with an AppBarLayout, a Toolbar and a
 * FrameLayout that serves as a fragment container. The one-argument inflate delegates to
 * inflateAttached with no parent, which inflates LayoutIds.activity_filtered_leaflets and passes
 * the root to bind. bind finds the three children by ID in order and throws a NullPointerException
 * naming the first that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FilteredLeafletsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout leafletsFragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  public FilteredLeafletsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout leafletsFragmentContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.leafletsFragmentContainer = leafletsFragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no parent layout parameters and stays detached until the
   * caller adds it, for example through setContentView.
   */
  @NonNull
  public static FilteredLeafletsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static FilteredLeafletsBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView runs afterwards, so a null parent with
    // attachToParent set to true cannot work.
    View root = inflater.inflate(LayoutIds.activity_filtered_leaflets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteredLeafletsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The ID uses the underscore name while the field is camelCase, so searching the layout for
      // leafletsFragmentContainer will not find it.
      id = ViewIds.leaflets_fragment_container;
      FrameLayout leafletsFragmentContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leafletsFragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a CoordinatorLayout fails here with
      // a ClassCastException after all three children were found.
      return new FilteredLeafletsBinding((CoordinatorLayout) rootView, appBarLayout,
          leafletsFragmentContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
