/*
 * Wraps a layout whose single required child is itself bound by ShoppingListItemBinding, so the
 * class exposes that nested holder instead of a raw view. bind finds the child by id, binds it,
 * and throws naming the id if it is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShoppingListTutorialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShoppingListItemBinding tutorial;

  public ShoppingListTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShoppingListItemBinding tutorial) {
    this.rootView = rootView;
    this.tutorial = tutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListTutorialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.shoppingListItemTutorial;
      View tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }
      // The nested bind runs on the found child, and any exception it throws propagates out of
      // this method unchanged.
      ShoppingListItemBinding binding_tutorial = ShoppingListItemBinding.bind(tutorial);

      return new ShoppingListTutorialBinding((ConstraintLayout) rootView, binding_tutorial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
