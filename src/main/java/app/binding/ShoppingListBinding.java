/*
 * Binds the shopping list screen: a toolbar, two separate app bar layouts, two frame containers
 * and a transparent overlay view under a CoordinatorLayout root. Both inflate overloads end in
 * bind, which finds six children in a fixed order and returns a complete binding or throws naming
 * the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ShoppingListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Found under ViewIds.appbarLayout; it is a different view from fragmentAppbarLayout, which has
   * its own id.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * container and containerSearch are both FrameLayouts, so swapping their ids in bind would still
   * compile and run, quietly binding each field to the other view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout containerSearch;

  @NonNull
  public final AppBarLayout fragmentAppbarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View transparentView;

  /**
   * transparentView is the second parameter although it is the last field; direct callers must
   * follow this signature.
   */
  public ShoppingListBinding(@NonNull CoordinatorLayout rootView, @NonNull View transparentView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout container,
      @NonNull FrameLayout containerSearch, @NonNull AppBarLayout fragmentAppbarLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.containerSearch = containerSearch;
    this.fragmentAppbarLayout = fragmentAppbarLayout;
    this.toolbar = toolbar;
    this.transparentView = transparentView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, for callers that set the root as content
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflated root itself is returned; addView below attaches it when
    // asked, and that needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_shopping_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup so a break leaves it holding the first missing view's id;
    // e.g. if the transparent view exists but appbarLayout does not, id is ViewIds.appbarLayout.
    missingId: {
      id = ViewIds.activityTransparentView;
      View transparentView = ViewBindings.findChildViewById(rootView, id);
      if (transparentView == null) {
        break missingId;
      }

      id = ViewIds.appbarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.containerSearch;
      FrameLayout containerSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerSearch == null) {
        break missingId;
      }

      id = ViewIds.fragmentAppbarLayout;
      AppBarLayout fragmentAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppbarLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The bound root must be a CoordinatorLayout, otherwise this cast throws ClassCastException.
      return new ShoppingListBinding((CoordinatorLayout) rootView, transparentView, appBarLayout,
          container, containerSearch, fragmentAppbarLayout, toolbar);
    }
    // Turns the id into its resource name so the exception names which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
