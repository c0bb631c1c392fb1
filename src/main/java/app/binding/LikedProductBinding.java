/*
 * Binds a list-item layout with a ConstraintLayout root holding an ImageView and a TextView.
 * inflate delegates to bind, which requires both children and throws, naming whichever is missing
 * first.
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

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class LikedProductBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final TextView tvTagName;

  public LikedProductBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnRemove,
      @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so parent only shapes its layout params; addView
    // attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_liked_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikedProductBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // btnRemove is checked first, so when both children are missing the message names btnRemove.
    missingId: {
      id = ViewIds.btnRemove;
      ImageView btnRemove = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = ViewIds.tvTagName;
      TextView tvTagName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after both lookups, so a wrongly typed root throws
      // ClassCastException rather than the missing-view error.
      return new LikedProductBinding((ConstraintLayout) rootView, btnRemove, tvTagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
