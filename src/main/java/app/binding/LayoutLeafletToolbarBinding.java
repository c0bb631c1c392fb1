/*
 * Wraps the leaflet toolbar layout: a LinearLayout root with a list icon, a shopping list badge
 * text and its background image, a clickable list button layout, and menu and search image
 * buttons. inflate builds the tree from LayoutIds.layout_leaflet_toolbar and bind looks up all six
 * children by id in declaration order. The binding is built only when every child exists;
 * otherwise bind throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class LayoutLeafletToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconList;

  /**
   * Badge text with a separate background image in shoppingListBadgeBackground. Showing or hiding
   * one does not change the other.
   */
  @NonNull
  public final TextView shoppingListBadge;

  @NonNull
  public final ImageView shoppingListBadgeBackground;

  /**
   * A ConstraintLayout, not a Button. bind adds no click handling to it or to any other view here.
   */
  @NonNull
  public final ConstraintLayout toolbarListBtn;

  @NonNull
  public final ImageButton toolbarMenuBtn;

  @NonNull
  public final ImageButton toolbarSearchBtn;

  public LayoutLeafletToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconList,
      @NonNull TextView shoppingListBadge, @NonNull ImageView shoppingListBadgeBackground,
      @NonNull ConstraintLayout toolbarListBtn, @NonNull ImageButton toolbarMenuBtn,
      @NonNull ImageButton toolbarSearchBtn) {
    this.rootView = rootView;
    this.iconList = iconList;
    this.shoppingListBadge = shoppingListBadge;
    this.shoppingListBadgeBackground = shoppingListBadgeBackground;
    this.toolbarListBtn = toolbarListBtn;
    this.toolbarMenuBtn = toolbarMenuBtn;
    this.toolbarSearchBtn = toolbarSearchBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLeafletToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only contributes layout params. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.layout_leaflet_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLeafletToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      // The resource id is icon_list, while the field it fills is iconList; lookups go by the id.
      id = ViewIds.icon_list;
      ImageView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      // The badge text and its background are looked up separately, each with its own id and null
      // check.
      id = ViewIds.shoppingListBadge;
      TextView shoppingListBadge = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListBadge == null) {
        break missingId;
      }

      id = ViewIds.shoppingListBadgeBackground;
      ImageView shoppingListBadgeBackground = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListBadgeBackground == null) {
        break missingId;
      }

      id = ViewIds.toolbarListBtn;
      ConstraintLayout toolbarListBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarListBtn == null) {
        break missingId;
      }

      id = ViewIds.toolbarMenuBtn;
      ImageButton toolbarMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuBtn == null) {
        break missingId;
      }

      id = ViewIds.toolbarSearchBtn;
      ImageButton toolbarSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchBtn == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or the cast throws ClassCastException, even after all six
      // lookups succeed.
      return new LayoutLeafletToolbarBinding((LinearLayout) rootView, iconList, shoppingListBadge,
          shoppingListBadgeBackground, toolbarListBtn, toolbarMenuBtn, toolbarSearchBtn);
    }
    // Example: icon_list and both badge views exist but toolbarListBtn does not. id holds
    // ViewIds.toolbarListBtn, the menu and search buttons are never searched, and the message
    // names toolbarListBtn's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
