/*
 * Wraps one contractor search row: a MaterialCardView root holding an inner ConstraintLayout, a
 * logo image, a name text and a switch image. inflate creates the row from
 * LayoutIds.item_contractor_search and bind fetches the four children by id into final fields. A
 * missing child stops bind with an exception naming the first one absent. A row adapter can reuse
 * these fields instead of searching the row again each time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ItemContractorSearchBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout storeItemLayout;

  @NonNull
  public final ImageView storeLogo;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final ImageView storeSwitch;

  public ItemContractorSearchBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout storeItemLayout, @NonNull ImageView storeLogo,
      @NonNull TextView storeName, @NonNull ImageView storeSwitch) {
    this.rootView = rootView;
    this.storeItemLayout = storeItemLayout;
    this.storeLogo = storeLogo;
    this.storeName = storeName;
    this.storeSwitch = storeSwitch;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContractorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching waits for the attachToParent check, and
    // a null parent there with attachToParent true fails in addView.
    View root = inflater.inflate(LayoutIds.item_contractor_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContractorSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      // Looked up first, so it is the one reported when several children are missing.
      id = ViewIds.storeItemLayout;
      // storeItemLayout is a child ConstraintLayout below the card root, distinct from rootView.
      ConstraintLayout storeItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeItemLayout == null) {
        break missingId;
      }

      id = ViewIds.storeLogo;
      ImageView storeLogo = ViewBindings.findChildViewById(rootView, id);
      if (storeLogo == null) {
        break missingId;
      }

      id = ViewIds.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = ViewIds.storeSwitch;
      // storeSwitch is an ImageView, not a Switch widget. Any on/off state has to be shown by
      // changing its image elsewhere.
      ImageView storeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (storeSwitch == null) {
        break missingId;
      }

      // The card root cast needs the layout root to be a MaterialCardView; a different root throws
      // ClassCastException.
      return new ItemContractorSearchBinding((MaterialCardView) rootView, storeItemLayout,
          storeLogo, storeName, storeSwitch);
    }
    // Example: if storeLogo and storeName both exist but storeSwitch does not, id is
    // ViewIds.storeSwitch here and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
