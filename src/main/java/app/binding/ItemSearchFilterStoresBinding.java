/*
 * Binds one row of the store filter list: inflate builds LayoutIds.item_search_filter_stores, and
 * bind finds a checkbox, a store-name text and a plain view under a ConstraintLayout root. The
 * root is used twice, as rootLayout and as itemLayout, so both fields name the same object. The
 * first child not found stops bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ItemSearchFilterStoresBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Same object as rootLayout, set from the view passed to bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView tvStoreName;

  /**
   * Found by ViewIds.view and kept only as a View, so its subclass is not checked.
   */
  @NonNull
  public final View view;

  public ItemSearchFilterStoresBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CheckBox checkbox, @NonNull ConstraintLayout itemLayout,
      @NonNull TextView tvStoreName, @NonNull View view) {
    this.rootLayout = rootLayout;
    this.checkbox = checkbox;
    this.itemLayout = itemLayout;
    this.tvStoreName = tvStoreName;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSearchFilterStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_search_filter_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFilterStoresBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(view, id);
      if (checkbox == null) {
        break missingId;
      }

      // No lookup is done for itemLayout, since findChildViewById searches only below the given
      // view; the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout itemLayout = (ConstraintLayout) view;

      id = ViewIds.tvStoreName;
      TextView tvStoreName = ViewBindings.findChildViewById(view, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = ViewIds.view;
      // Named view_ because the parameter view is already in scope; the constructor call below
      // passes view as the root and view_ as the child.
      View view_ = ViewBindings.findChildViewById(view, id);
      if (view_ == null) {
        break missingId;
      }

      return new ItemSearchFilterStoresBinding((ConstraintLayout) view, checkbox, itemLayout,
          tvStoreName, view_);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
