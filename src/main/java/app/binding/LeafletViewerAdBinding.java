/*
 * Gives typed access to an ad layout with a ConstraintLayout root, an ad FrameLayout, a
 * MaterialButton and a TextView. inflate always routes through bind, which checks the three
 * children in a fixed order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class LeafletViewerAdBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final MaterialButton nextPageBtn;

  @NonNull
  public final TextView textView3;

  public LeafletViewerAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull MaterialButton nextPageBtn,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.nextPageBtn = nextPageBtn;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeafletViewerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; attaching happens through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_leaflet_viewer_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeafletViewerAdBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Example: with adContainer present but nextPageBtn absent, id is ViewIds.nextPageBtn at the
    // break and textView3 is not looked up.
    missingId: {
      id = ViewIds.adContainer;
      FrameLayout adContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = ViewIds.nextPageBtn;
      MaterialButton nextPageBtn = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextPageBtn == null) {
        break missingId;
      }

      id = ViewIds.textView3;
      TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Casting the root here means a wrong root type is detected only once all three children
      // have been found.
      return new LeafletViewerAdBinding((ConstraintLayout) rootView, adContainer, nextPageBtn,
          textView3);
    }
    // The thrown message carries the full resource name of the id that was being looked up at the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
