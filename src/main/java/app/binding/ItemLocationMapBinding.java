/*
 * Binds the item_location_map layout: a location icon and three texts for address, contractor name
 * and location under a ConstraintLayout root. inflate builds the tree from the layout resource and
 * hands the root to bind. bind looks up four children by id in a fixed order. The first one that
 * is absent ends the lookup with a NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLocationMapBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView contractorName;

  /**
   * Here location is a TextView from id tvLocation. In ItemLocationBinding, the field with that
   * name holds a RelativeLayout instead.
   */
  @NonNull
  public final TextView location;

  public ItemLocationMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView locationIcon, @NonNull TextView address,
      @NonNull TextView contractorName, @NonNull TextView location) {
    this.rootView = rootView;
    this.locationIcon = locationIcon;
    this.address = address;
    this.contractorName = contractorName;
    this.location = location;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. The parent, if given, only supplies layout params unless
    // attachToParent adds it.
    View root = inflater.inflate(LayoutIds.item_location_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is ivLocation, tvAddress, tvContractorName, tvLocation. With tvAddress and
    // tvLocation both absent, id holds tvAddress at the break, so the message names it.
    missingId: {
      id = ViewIds.ivLocation;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = ViewIds.tvAddress;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = ViewIds.tvContractorName;
      TextView contractorName = ViewBindings.findChildViewById(rootView, id);
      if (contractorName == null) {
        break missingId;
      }

      id = ViewIds.tvLocation;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemLocationMapBinding((ConstraintLayout) rootView, locationIcon, address,
          contractorName, location);
    }
    // Resolves the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
