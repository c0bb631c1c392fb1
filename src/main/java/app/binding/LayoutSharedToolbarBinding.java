/*
 * Binds the layout_shared_toolbar layout: menu and search image buttons, two ConstraintLayout
 * entries for a list and for notifications, and an icon, a badge text and a badge background image
 * for each of those two. inflate builds the tree from the layout resource and passes its root to
 * bind; bind also accepts an existing tree. bind finds ten children by id in a fixed order and
 * throws NullPointerException naming the first one it cannot find. Only when all ten are found
 * does it build the binding, with a LinearLayout root.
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

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSharedToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconList;

  @NonNull
  public final ImageView iconNotification;

  /**
   * The badge text and its background are separate views, a TextView and an ImageView, each found
   * by its own id; the shopping list badge pair below works the same way.
   */
  @NonNull
  public final TextView notificationBadge;

  @NonNull
  public final ImageView notificationBadgeBackground;

  @NonNull
  public final TextView shoppingListBadge;

  @NonNull
  public final ImageView shoppingListBadgeBackground;

  /**
   * Found by id toolbarListBtn. This entry is a ConstraintLayout, not an ImageButton like
   * toolbarMenu and toolbarSearch; toolbarNotification is also a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout toolbarList;

  @NonNull
  public final ImageButton toolbarMenu;

  @NonNull
  public final ConstraintLayout toolbarNotification;

  @NonNull
  public final ImageButton toolbarSearch;

  public LayoutSharedToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconList,
      @NonNull ImageView iconNotification, @NonNull TextView notificationBadge,
      @NonNull ImageView notificationBadgeBackground, @NonNull TextView shoppingListBadge,
      @NonNull ImageView shoppingListBadgeBackground, @NonNull ConstraintLayout toolbarList,
      @NonNull ImageButton toolbarMenu, @NonNull ConstraintLayout toolbarNotification,
      @NonNull ImageButton toolbarSearch) {
    this.rootView = rootView;
    this.iconList = iconList;
    this.iconNotification = iconNotification;
    this.notificationBadge = notificationBadge;
    this.notificationBadgeBackground = notificationBadgeBackground;
    this.shoppingListBadge = shoppingListBadge;
    this.shoppingListBadgeBackground = shoppingListBadgeBackground;
    this.toolbarList = toolbarList;
    this.toolbarMenu = toolbarMenu;
    this.toolbarNotification = toolbarNotification;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSharedToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only if attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_shared_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSharedToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The ten lookups run in this order: icon_list, icon_notification, notificationBadge,
    // notificationBadgeBackground, shoppingListBadge, shoppingListBadgeBackground, toolbarListBtn,
    // toolbarMenuBtn, toolbarNotificationBtn, toolbarSearchBtn. id keeps the last one tried, so
    // with toolbarMenuBtn and toolbarSearchBtn both absent the message names toolbarMenuBtn.
    missingId: {
      id = ViewIds.icon_list;
      ImageView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      id = ViewIds.icon_notification;
      ImageView iconNotification = ViewBindings.findChildViewById(rootView, id);
      if (iconNotification == null) {
        break missingId;
      }

      id = ViewIds.notificationBadge;
      TextView notificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationBadge == null) {
        break missingId;
      }

      id = ViewIds.notificationBadgeBackground;
      ImageView notificationBadgeBackground = ViewBindings.findChildViewById(rootView, id);
      if (notificationBadgeBackground == null) {
        break missingId;
      }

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
      ConstraintLayout toolbarList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarList == null) {
        break missingId;
      }

      id = ViewIds.toolbarMenuBtn;
      ImageButton toolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = ViewIds.toolbarNotificationBtn;
      ConstraintLayout toolbarNotification = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotification == null) {
        break missingId;
      }

      id = ViewIds.toolbarSearchBtn;
      ImageButton toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so any other root type throws ClassCastException
      // even after all ten lookups pass.
      return new LayoutSharedToolbarBinding((LinearLayout) rootView, iconList, iconNotification,
          notificationBadge, notificationBadgeBackground, shoppingListBadge,
          shoppingListBadgeBackground, toolbarList, toolbarMenu, toolbarNotification, toolbarSearch);
    }
    // Translates the stored numeric id into its resource name to complete the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
