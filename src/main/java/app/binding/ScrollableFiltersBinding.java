/*
 * Binds the scrollable filters layout: a close button, a selected-item row with its name label,
 * and a recycler of filters, all under a RelativeLayout root. Only the three-argument inflate
 * exists, so callers always state a parent and whether to attach. inflate hands the new root to
 * bind, which finds the four children in a fixed order and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ScrollableFiltersBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout selectedView;

  @NonNull
  public final RecyclerView filtersRecycler;

  @NonNull
  public final TextView selectedName;

  /**
   * Constructor order matches field order here; bind passes the views it found positionally in
   * this order.
   */
  public ScrollableFiltersBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout selectedView,
      @NonNull RecyclerView filtersRecycler, @NonNull TextView selectedName) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.selectedView = selectedView;
    this.filtersRecycler = filtersRecycler;
    this.selectedName = selectedName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself while still letting the parent supply
    // layout params; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.fragment_scrollable_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableFiltersBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it naming the child that was missing.
    missingId: {
      id = ViewIds.ivScrollableFiltersCloseButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.llScrollableFiltersSelectedView;
      LinearLayout selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = ViewIds.rvScrollableFilters;
      RecyclerView filtersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filtersRecycler == null) {
        break missingId;
      }

      id = ViewIds.selectedScrollableFilterName;
      TextView selectedName = ViewBindings.findChildViewById(rootView, id);
      if (selectedName == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout or this cast throws ClassCastException.
      return new ScrollableFiltersBinding((RelativeLayout) rootView, closeButton, selectedView,
          filtersRecycler, selectedName);
    }
    // Turns the id into its resource name so the exception states which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
