/*
 * Wraps an already-inflated filter header view and exposes its arrow image and two text views as
 * typed fields, so callers read them without repeated lookups. Instances come from bind, which
 * checks each required child in turn. It either returns a populated binding or throws, naming the
 * first id it could not find. There is no inflate method, so the view must be inflated elsewhere
 * before bind is called.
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

public final class LeafletsFilterHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView countProduct;

  @NonNull
  public final TextView titleHeader;

  public LeafletsFilterHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView arrowImage,
      @NonNull TextView countProduct, @NonNull TextView titleHeader) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.arrowImage = arrowImage;
    this.countProduct = countProduct;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeafletsFilterHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The root itself is the header layout, so headerLayout and rootView end up as the same
      // object. This cast runs before any lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException rather than with the missing-id error.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      id = ViewIds.ivArrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ViewIds.tvCountProduct;
      TextView countProduct = ViewBindings.findChildViewById(rootView, id);
      if (countProduct == null) {
        break missingId;
      }

      id = ViewIds.tvTitleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      return new LeafletsFilterHeaderBinding((ConstraintLayout) rootView, headerLayout, arrowImage,
          countProduct, titleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
