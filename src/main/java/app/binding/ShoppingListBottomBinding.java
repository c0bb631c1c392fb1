/*
 * Holds the share-list button and login text of the shopping-list bottom item layout, obtained by
 * inflating that layout with an explicit parent or by calling bind on an existing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShoppingListBottomBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialButton btnShareList;

  public final TextView loginView;

  public ShoppingListBottomBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnShareList, @NonNull TextView loginView) {
    this.rootView = rootView;
    this.btnShareList = btnShareList;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so bind gets the item root; the parent only supplies layout params.
    View root = inflater.inflate(LayoutIds.item_shopping_list_bottom, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListBottomBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // btnShareList is checked first, so when both views are missing the exception names
    // btnShareList.
    missingId: {
      id = ViewIds.btnShareList;
      MaterialButton btnShareList = ViewBindings.findChildViewById(rootView, id);
      if (btnShareList == null) {
        break missingId;
      }

      id = ViewIds.loginView;
      TextView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      // Throws ClassCastException if the item root is not a LinearLayout.
      return new ShoppingListBottomBinding((LinearLayout) rootView, btnShareList, loginView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
