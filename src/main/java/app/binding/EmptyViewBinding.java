/*
 * Exposes the image and text label of an empty-state view that is already inflated. Only bind is
 * offered, so the caller always supplies the view tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyTextLabel;

  public EmptyViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyImage,
      @NonNull TextView emptyTextLabel) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyTextLabel = emptyTextLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Finds emptyImage, then emptyTextLbl, under the given root. A missing one ends in
   * NullPointerException naming its id, and a root that is not a ConstraintLayout fails at the
   * cast with ClassCastException.
   */
  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      // The field emptyTextLabel is filled from the id emptyTextLbl.
      id = ViewIds.emptyTextLbl;
      TextView emptyTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextLabel == null) {
        break missingId;
      }

      return new EmptyViewBinding((ConstraintLayout) rootView, emptyImage, emptyTextLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
