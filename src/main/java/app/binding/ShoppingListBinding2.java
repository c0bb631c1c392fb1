/*
 * Binds the shopping-list fragment layout, mixing plain views with two nested bindings. Views
 * found under the empty-view and tutorial-animation ids are passed to their own binding classes'
 * bind methods, and those binding objects are stored instead of the raw views. container needs no
 * lookup because it is the root itself, so in an instance from bind container and rootView are the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShoppingListBinding2 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final EmptyViewBinding emptyView;

  public final ConstraintLayout container;

  public final RecyclerView shoppingList;

  public final View transparentView;

  public final ShoppingListTutorialBinding tutorialAnimation;

  public ShoppingListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull EmptyViewBinding emptyView, @NonNull ConstraintLayout container,
      @NonNull RecyclerView shoppingList, @NonNull View transparentView,
      @NonNull ShoppingListTutorialBinding tutorialAnimation) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.container = container;
    this.shoppingList = shoppingList;
    this.transparentView = transparentView;
    this.tutorialAnimation = tutorialAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the fragment root; the parent only supplies layout
    // params.
    View root = inflater.inflate(LayoutIds.fragment_shopping_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListBinding2 bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Breaks out with id set to the first view found missing, which then names the exception.
    missingId: {
      id = ViewIds.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Wraps the included layout's root; this nested bind runs before the remaining lookups here.
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      // No id is assigned for container since nothing is looked up; a root that is not a
      // ConstraintLayout fails here with ClassCastException before shoppingList is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.shoppingList;
      RecyclerView shoppingList = ViewBindings.findChildViewById(rootView, id);
      if (shoppingList == null) {
        break missingId;
      }

      id = ViewIds.transparentView;
      View transparentView = ViewBindings.findChildViewById(rootView, id);
      if (transparentView == null) {
        break missingId;
      }

      id = ViewIds.tutorial_animation;
      View tutorialAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tutorialAnimation == null) {
        break missingId;
      }
      ShoppingListTutorialBinding binding_tutorialAnimation = ShoppingListTutorialBinding.bind(tutorialAnimation);

      return new ShoppingListBinding2((ConstraintLayout) rootView, binding_emptyView, container,
          shoppingList, transparentView, binding_tutorialAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
