/*
 * Gives typed access to the contractors screen, whose FrameLayout root holds an empty-state block,
 * an initial loader, a location request block with its texts and button, and a RecyclerView.
 * inflate builds the tree from LayoutIds.fragment_contractors and passes the root to bind. bind
 * finds ten children by ID in a fixed order and throws a NullPointerException naming the first
 * missing ID. The root is stored twice, as rootView and as rootContainer, and both fields refer to
 * the same FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ContractorsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout emptyState;

  @NonNull
  public final TextView emptyStateAdditionalText;

  /**
   * Several fields do not match the ID names bind uses: emptyState, emptyStateAdditionalText,
   * emptyStateBigImage and emptyStateSmallText are found under the emptyViewContractorsNoFav IDs,
   * so a layout change must be traced through bind, not through the field names.
   */
  @NonNull
  public final ImageView emptyStateBigImage;

  @NonNull
  public final TextView emptyStateSmallText;

  /**
   * Not a child: bind sets this to the root itself, so it is always the same object as rootView.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final FrameLayout initialLoader;

  @NonNull
  public final RelativeLayout locationRequestContractors;

  @NonNull
  public final TextView locationRequestContractorsBoldText;

  @NonNull
  public final MaterialButton locationRequestContractorsButton;

  @NonNull
  public final TextView locationRequestContractorsText;

  @NonNull
  public final RecyclerView storesRecycler;

  public ContractorsBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout emptyState, @NonNull TextView emptyStateAdditionalText,
      @NonNull ImageView emptyStateBigImage, @NonNull TextView emptyStateSmallText,
      @NonNull FrameLayout rootContainer, @NonNull FrameLayout initialLoader,
      @NonNull RelativeLayout locationRequestContractors,
      @NonNull TextView locationRequestContractorsBoldText,
      @NonNull MaterialButton locationRequestContractorsButton,
      @NonNull TextView locationRequestContractorsText, @NonNull RecyclerView storesRecycler) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.emptyStateAdditionalText = emptyStateAdditionalText;
    this.emptyStateBigImage = emptyStateBigImage;
    this.emptyStateSmallText = emptyStateSmallText;
    this.rootContainer = rootContainer;
    this.initialLoader = initialLoader;
    this.locationRequestContractors = locationRequestContractors;
    this.locationRequestContractorsBoldText = locationRequestContractorsBoldText;
    this.locationRequestContractorsButton = locationRequestContractorsButton;
    this.locationRequestContractorsText = locationRequestContractorsText;
    this.storesRecycler = storesRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; addView is called afterwards, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_contractors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractorsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // The four empty-state views are checked first, then the loader, the location request block
    // and the recycler; only the first absent view in that order is reported.
    missingId: {
      id = ViewIds.emptyViewContractorsNoFav;
      RelativeLayout emptyState = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = ViewIds.emptyViewContractorsNoFavAdditionalText;
      TextView emptyStateAdditionalText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyStateAdditionalText == null) {
        break missingId;
      }

      id = ViewIds.emptyViewContractorsNoFavBigTextView;
      ImageView emptyStateBigImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyStateBigImage == null) {
        break missingId;
      }

      id = ViewIds.emptyViewContractorsNoFavSmallTextView;
      TextView emptyStateSmallText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSmallText == null) {
        break missingId;
      }

      // The root cast comes after the empty-state lookups, so a root that is not a FrameLayout
      // passes those four checks and then fails here with a ClassCastException, never reaching the
      // loader lookup.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = ViewIds.initialLoader;
      FrameLayout initialLoader = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (initialLoader == null) {
        break missingId;
      }

      id = ViewIds.locationRequestContractors;
      RelativeLayout locationRequestContractors = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationRequestContractors == null) {
        break missingId;
      }

      id = ViewIds.locationRequestContractorsBoldText;
      TextView locationRequestContractorsBoldText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationRequestContractorsBoldText == null) {
        break missingId;
      }

      id = ViewIds.locationRequestContractorsButton;
      MaterialButton locationRequestContractorsButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationRequestContractorsButton == null) {
        break missingId;
      }

      id = ViewIds.locationRequestContractorsText;
      TextView locationRequestContractorsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationRequestContractorsText == null) {
        break missingId;
      }

      id = ViewIds.storesRecycler;
      RecyclerView storesRecycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (storesRecycler == null) {
        break missingId;
      }

      // rootContainer is passed for both the rootView and the rootContainer parameters, which is
      // why the two fields share one object.
      return new ContractorsBinding(rootContainer, emptyState, emptyStateAdditionalText,
          emptyStateBigImage, emptyStateSmallText, rootContainer, initialLoader,
          locationRequestContractors, locationRequestContractorsBoldText,
          locationRequestContractorsButton, locationRequestContractorsText, storesRecycler);
    }
    // id still holds the ID of the lookup that failed; getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
