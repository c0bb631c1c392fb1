/*
 * Holds typed references to the views of one leaflet notification item rooted in a
 * ConstraintLayout. inflate creates the item and calls bind, which finds each required child by id
 * in a fixed order. bind reuses the root itself as the content layout and wraps the censored area
 * in its own UnlockTextBinding. Any missing id ends the lookups and raises a NullPointerException
 * carrying that id's resource name, so an instance built by bind has every field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationLeafletsBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final HorizontalScrollView horizontalScrollView;

  public final MaterialCardView imageLogoContainer;

  public final ImageView imageLogo;

  /**
   * Same object as root: bind fills it with the cast root view instead of a lookup.
   */
  public final ConstraintLayout contentLayout;

  public final ImageView ivContractorLogo;

  public final LinearLayout llProductInfo;

  public final Group newMessageGroup;

  public final View newMessageMarker;

  public final View newMessageOverlay;

  public final TextView tvContractor;

  public final TextView tvDate;

  public final TextView tvTimeExpire;

  public final TextView tvTitle;

  public final View view;

  /**
   * Nested binding for the censored area rather than the raw view, built from the view found under
   * the viewCensored id.
   */
  public final UnlockTextBinding viewCensored;

  public NotificationLeafletsBinding(ConstraintLayout rootView,
      HorizontalScrollView horizontalScrollView,
      MaterialCardView imageLogoContainer, ImageView imageLogo,
      ConstraintLayout contentLayout, ImageView ivContractorLogo,
      LinearLayout llProductInfo, Group newMessageGroup,
      View newMessageMarker, View newMessageOverlay,
      TextView tvContractor, TextView tvDate, TextView tvTimeExpire,
      TextView tvTitle, View view, UnlockTextBinding viewCensored) {
    this.root = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.imageLogoContainer = imageLogoContainer;
    this.imageLogo = imageLogo;
    this.contentLayout = contentLayout;
    this.ivContractorLogo = ivContractorLogo;
    this.llProductInfo = llProductInfo;
    this.newMessageGroup = newMessageGroup;
    this.newMessageMarker = newMessageMarker;
    this.newMessageOverlay = newMessageOverlay;
    this.tvContractor = tvContractor;
    this.tvDate = tvDate;
    this.tvTimeExpire = tvTimeExpire;
    this.tvTitle = tvTitle;
    this.view = view;
    this.viewCensored = viewCensored;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static NotificationLeafletsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item's own root even when a parent is given, so bind
    // receives the ConstraintLayout rather than the parent; the parent still supplies layout
    // parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_notification_leaflets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationLeafletsBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id the exception reports: if both the scroll view
      // and the logo card are missing, only the scroll view's id appears.
      id = ViewIds.hsvConctractorLeaflets;
      HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = ViewIds.imageLogoContainerLeaflets;
      MaterialCardView imageLogoContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (imageLogoContainer == null) {
        break missingId;
      }

      id = ViewIds.imageLogoLeaflets;
      ImageView imageLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      // No lookup is needed because the root already is this layout; a root of another class
      // throws ClassCastException here, before the remaining ids are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.ivContractorLogoLeaflets;
      ImageView ivContractorLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContractorLogo == null) {
        break missingId;
      }

      id = ViewIds.llProductInfoLeaflets;
      LinearLayout llProductInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llProductInfo == null) {
        break missingId;
      }

      id = ViewIds.newMessageGroupLeaflets;
      Group newMessageGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (newMessageGroup == null) {
        break missingId;
      }

      id = ViewIds.newMessageMarkerLeaflets;
      // The marker, overlay and divider are kept as plain View, so no cast can fail for them and
      // their layout elements can change class without touching this code.
      View newMessageMarker = ViewBindings.findChildViewById(rootView, id);
      if (newMessageMarker == null) {
        break missingId;
      }

      id = ViewIds.newMessageOverlayLeaflets;
      View newMessageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (newMessageOverlay == null) {
        break missingId;
      }

      id = ViewIds.tvContractorLeaflets;
      TextView tvContractor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContractor == null) {
        break missingId;
      }

      id = ViewIds.tvDateLeaflets;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ViewIds.tvTimeExpireLeaflets;
      TextView tvTimeExpire = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeExpire == null) {
        break missingId;
      }

      id = ViewIds.tvTitleLeaflets;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = ViewIds.viewCensored;
      View viewCensored = ViewBindings.findChildViewById(rootView, id);
      if (viewCensored == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind, and that result, not the raw view,
      // is stored in viewCensored.
      UnlockTextBinding binding_viewCensored = UnlockTextBinding.bind(viewCensored);

      return new NotificationLeafletsBinding((ConstraintLayout) rootView, horizontalScrollView, imageLogoContainer, imageLogo, contentLayout, ivContractorLogo, llProductInfo, newMessageGroup, newMessageMarker, newMessageOverlay, tvContractor, tvDate, tvTimeExpire, tvTitle, view, binding_viewCensored);
    }
    // Reached only through a break, with id holding the last value assigned, which is the id that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
