/*
 * Binds the item_shopping_list_search_leaflet layout: a FrameLayout root with seven required
 * descendants, among them a MaterialCardView, a ConstraintLayout, a LinearLayout and a plain View.
 * inflate turns the layout into views and passes the root to bind. bind resolves the ids one after
 * another and builds the holder only if none is null. The first absent id becomes a
 * NullPointerException with its resource name, so no field of a returned instance is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchLeafletItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final MaterialCardView imageLogoContainer;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final LinearLayout llProductInfo;

  @NonNull
  public final TextView tvContractor;

  @NonNull
  public final TextView tvProductName;

  /**
   * Typed only as View, so bind accepts any view class under this id, with no cast that could
   * fail.
   */
  @NonNull
  public final View view;

  /**
   * No checks run here. The non-null guarantee comes from bind, so code calling this constructor
   * directly has to uphold it.
   */
  public SearchLeafletItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageLogo,
      @NonNull MaterialCardView imageLogoContainer, @NonNull ConstraintLayout itemLayout,
      @NonNull LinearLayout llProductInfo, @NonNull TextView tvContractor,
      @NonNull TextView tvProductName, @NonNull View view) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.imageLogoContainer = imageLogoContainer;
    this.itemLayout = itemLayout;
    this.llProductInfo = llProductInfo;
    this.tvContractor = tvContractor;
    this.tvProductName = tvProductName;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLeafletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the return value the FrameLayout root instead of parent,
    // which the cast in bind depends on.
    View root = inflater.inflate(LayoutIds.item_shopping_list_search_leaflet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLeafletItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Order matters only for the error. When imageLogo and tvContractor are both absent, the
      // exception names imageLogo, the earlier lookup.
      id = ViewIds.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = ViewIds.imageLogoContainer;
      MaterialCardView imageLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoContainer == null) {
        break missingId;
      }

      id = ViewIds.itemLayout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = ViewIds.llProductInfo;
      LinearLayout llProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (llProductInfo == null) {
        break missingId;
      }

      id = ViewIds.tvContractor;
      TextView tvContractor = ViewBindings.findChildViewById(rootView, id);
      if (tvContractor == null) {
        break missingId;
      }

      id = ViewIds.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = ViewIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The FrameLayout cast happens last, after all seven lookups, and throws ClassCastException
      // for any other root type.
      return new SearchLeafletItemBinding((FrameLayout) rootView, imageLogo, imageLogoContainer,
          itemLayout, llProductInfo, tvContractor, tvProductName, view);
    }
    // If the id is not known to the root's resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
