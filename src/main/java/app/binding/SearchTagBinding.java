/*
 * Binds one search tag item: a logo inside a card, a product name, a switch image, a constraint
 * barrier and a plain view, all inside a FrameLayout root. inflate hands the new root to bind,
 * which looks up seven children in a fixed order and builds the binding only when all are present,
 * otherwise throwing with the first missing id's name.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class SearchTagBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialCardView logoContainer;

  @NonNull
  public final ConstraintLayout itemLayout;

  /**
   * A Barrier is a ConstraintLayout helper rather than a drawn widget, yet it still carries an id
   * and must be present for bind to succeed.
   */
  @NonNull
  public final Barrier productTextBarrier;

  @NonNull
  public final TextView productName;

  @NonNull
  public final ImageView tagSwitch;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * tagSwitch comes before productName here, unlike the field order, so positional callers must
   * follow this signature.
   */
  public SearchTagBinding(@NonNull FrameLayout rootView, @NonNull ImageView logo,
      @NonNull MaterialCardView logoContainer, @NonNull ConstraintLayout itemLayout,
      @NonNull Barrier productTextBarrier, @NonNull ImageView tagSwitch,
      @NonNull TextView productName, @NonNull View view) {
    this.rootView = rootView;
    this.logo = logo;
    this.logoContainer = logoContainer;
    this.itemLayout = itemLayout;
    this.productTextBarrier = productTextBarrier;
    this.tagSwitch = tagSwitch;
    this.productName = productName;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflated root itself is returned while the parent still supplies
    // layout params; with attachToParent true, parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(LayoutIds.item_search_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTagBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that on a break it names the child that was not found, e.g.
    // ViewIds.productTextBarrier if the first three exist.
    missingId: {
      id = ViewIds.imageLogo;
      // The lookup's generic return type means a view of the wrong type under this id throws
      // ClassCastException at this assignment instead of reaching the null check.
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.imageLogoContainer;
      MaterialCardView logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = ViewIds.itemLayout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = ViewIds.productTextBarrier;
      Barrier productTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (productTextBarrier == null) {
        break missingId;
      }

      id = ViewIds.tagSwitch;
      ImageView tagSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tagSwitch == null) {
        break missingId;
      }

      id = ViewIds.tvProductName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = ViewIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout or this cast throws ClassCastException.
      return new SearchTagBinding((FrameLayout) rootView, logo, logoContainer, itemLayout,
          productTextBarrier, tagSwitch, productName, view);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
