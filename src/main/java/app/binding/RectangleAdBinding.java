/*
 * Binds a small layout that wraps one ad FrameLayout in a LinearLayout root. inflate builds the
 * tree and delegates to bind, which throws, naming the id if the container is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class RectangleAdBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  public RectangleAdBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RectangleAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params while the inflater does not attach; addView attaches on
    // request and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_leaflet_rectangle_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RectangleAdBinding bind(@NonNull View rootView) {
    // The lookup leaves the block with the id of the view when it is missing.
    int id;
    // With one lookup, the only way to reach the error path is an absent adContainer.
    missingId: {
      id = ViewIds.adContainer;
      FrameLayout adContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the lookup, so a wrongly typed root with a container
      // present throws ClassCastException.
      return new RectangleAdBinding((LinearLayout) rootView, adContainer);
    }
    // The message names the container's full resource name, package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
