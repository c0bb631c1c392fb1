/*
 * Wraps an already inflated tutorial overlay rooted in a RelativeLayout, exposing its close button
 * and two image views. Only bind is offered, so the caller supplies the view tree; bind checks the
 * three ids in order and throws a NullPointerException naming the first missing resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TutorialShoppingListBinding implements ViewBinding {
  public final RelativeLayout root;

  public final MaterialButton btnCloseTutorial;

  public final ImageView btnNotification;

  public final ImageView btnShoppingList;

  public TutorialShoppingListBinding(RelativeLayout rootView,
      MaterialButton btnCloseTutorial, ImageView btnNotification,
      ImageView btnShoppingList) {
    this.root = rootView;
    this.btnCloseTutorial = btnCloseTutorial;
    this.btnNotification = btnNotification;
    this.btnShoppingList = btnShoppingList;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static TutorialShoppingListBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run close button, notification, shopping list; if the first two are both absent,
      // the message names only the close button's id.
      id = ViewIds.btnCloseTutorial300ShoppingList;
      MaterialButton btnCloseTutorial = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCloseTutorial == null) {
        break missingId;
      }

      id = ViewIds.btnNotification;
      ImageView btnNotification = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = ViewIds.btnShoppingList;
      ImageView btnShoppingList = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnShoppingList == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new TutorialShoppingListBinding((RelativeLayout) rootView, btnCloseTutorial, btnNotification, btnShoppingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
