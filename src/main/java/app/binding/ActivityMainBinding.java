/*
 * Wraps the activity_main layout in typed final fields, so callers reach its app bar, pager, logo
 * image, loader, tutorial overlays, snackbar host, tabs and toolbar without repeating lookups.
 * inflate builds the view tree from the layout resource and passes the root to bind. bind can also
 * be called directly on a tree the caller already has. It resolves each required child by id in a
 * fixed order and wraps the three tutorial containers in their own binding classes. It throws
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView logoButton;

  @NonNull
  public final FrameLayout loader;

  /**
   * Same object as rootView, because bind takes the root itself, cast to CoordinatorLayout, for
   * both fields.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * This and the next two nested bindings are built in bind from the containers found under ids
   * rlTutorial300ShoppingList, rlTutorial301 and rlTutorial303.
   */
  @NonNull
  public final TutorialShoppingListBinding tutorialShoppingList;

  @NonNull
  public final ShoppingListTutorialBinding2 tutorialStep301;

  @NonNull
  public final TutorialSwitchBinding tutorialStep303;

  /**
   * Looked up by id snackbarView under the root, so it is a separate CoordinatorLayout from
   * rootView.
   */
  @NonNull
  public final CoordinatorLayout snackbarView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  public ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ViewPager2 pager, @NonNull ImageView logoButton, @NonNull FrameLayout loader,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TutorialShoppingListBinding tutorialShoppingList,
      @NonNull ShoppingListTutorialBinding2 tutorialStep301,
      @NonNull TutorialSwitchBinding tutorialStep303, @NonNull CoordinatorLayout snackbarView,
      @NonNull TabLayout tabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.pager = pager;
    this.logoButton = logoButton;
    this.loader = loader;
    this.coordinatorLayout = coordinatorLayout;
    this.tutorialShoppingList = tutorialShoppingList;
    this.tutorialStep301 = tutorialStep301;
    this.tutorialStep303 = tutorialStep303;
    this.snackbarView = snackbarView;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards if asked; a non-null parent
    // otherwise only supplies the root's layout params.
    View root = inflater.inflate(LayoutIds.activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the id that failed.
    // The check order decides which name is reported when several views are missing: with both
    // tabs and toolbar absent, the message names tabs.
    missingId: {
      id = ViewIds.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.container;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.dingLogoBtn;
      ImageView logoButton = ViewBindings.findChildViewById(rootView, id);
      if (logoButton == null) {
        break missingId;
      }

      id = ViewIds.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root itself serves as the coordinator layout. A root of another type fails here with
      // ClassCastException rather than the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewIds.rlTutorial300ShoppingList;
      View rlTutorial300ShoppingList = ViewBindings.findChildViewById(rootView, id);
      if (rlTutorial300ShoppingList == null) {
        break missingId;
      }
      // The found container is handed to the nested binding's bind, which builds that binding from
      // it; the same holds for the two tutorial steps below.
      TutorialShoppingListBinding tutorialShoppingList = TutorialShoppingListBinding.bind(rlTutorial300ShoppingList);

      id = ViewIds.rlTutorial301;
      View rlTutorial301 = ViewBindings.findChildViewById(rootView, id);
      if (rlTutorial301 == null) {
        break missingId;
      }
      ShoppingListTutorialBinding2 tutorialStep301 = ShoppingListTutorialBinding2.bind(rlTutorial301);

      id = ViewIds.rlTutorial303;
      View rlTutorial303 = ViewBindings.findChildViewById(rootView, id);
      if (rlTutorial303 == null) {
        break missingId;
      }
      TutorialSwitchBinding tutorialStep303 = TutorialSwitchBinding.bind(rlTutorial303);

      id = ViewIds.snackbarView;
      CoordinatorLayout snackbarView = ViewBindings.findChildViewById(rootView, id);
      if (snackbarView == null) {
        break missingId;
      }

      id = ViewIds.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded.
      return new ActivityMainBinding((CoordinatorLayout) rootView, appBar, pager, logoButton, loader,
          coordinatorLayout, tutorialShoppingList, tutorialStep301, tutorialStep303, snackbarView, tabs,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
