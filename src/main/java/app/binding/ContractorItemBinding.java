/*
 * Holds the views of the shopping-list contractor item layout: a name text, up and down image
 * views, an inner constraint layout and a plain clearView. It offers no parentless inflate, only
 * inflate with an explicit parent or bind on an already inflated view, and both paths go through
 * the same checked lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContractorItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so whatever view class the layout uses under this id binds without a
   * cast.
   */
  public final View clearView;

  public final ConstraintLayout contractorLayout;

  public final ImageView buttonDown;

  public final ImageView buttonUp;

  public final TextView contractorName;

  public ContractorItemBinding(@NonNull FrameLayout rootView, @NonNull View clearView,
      @NonNull ConstraintLayout contractorLayout, @NonNull ImageView buttonDown,
      @NonNull ImageView buttonUp, @NonNull TextView contractorName) {
    this.rootView = rootView;
    this.clearView = clearView;
    this.contractorLayout = contractorLayout;
    this.buttonDown = buttonDown;
    this.buttonUp = buttonUp;
    this.contractorName = contractorName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the item root, not the parent, is returned to bind; the parent only
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.item_shopping_list_contractor, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractorItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A missing view breaks out with id still set to it, so the message names the first absent
    // view in lookup order.
    missingId: {
      id = ViewIds.clearView;
      View clearView = ViewBindings.findChildViewById(rootView, id);
      if (clearView == null) {
        break missingId;
      }

      id = ViewIds.contractorLayout;
      ConstraintLayout contractorLayout = ViewBindings.findChildViewById(rootView, id);
      if (contractorLayout == null) {
        break missingId;
      }

      // The image and text fields drop the iv and tv prefixes of their ids.
      id = ViewIds.ivButtonDown;
      ImageView buttonDown = ViewBindings.findChildViewById(rootView, id);
      if (buttonDown == null) {
        break missingId;
      }

      id = ViewIds.ivButtonUp;
      ImageView buttonUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonUp == null) {
        break missingId;
      }

      id = ViewIds.tvContractorName;
      TextView contractorName = ViewBindings.findChildViewById(rootView, id);
      if (contractorName == null) {
        break missingId;
      }

      // Throws ClassCastException if the item root is not a FrameLayout.
      return new ContractorItemBinding((FrameLayout) rootView, clearView, contractorLayout,
          buttonDown, buttonUp, contractorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
