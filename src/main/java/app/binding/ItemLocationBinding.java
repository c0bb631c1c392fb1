/*
 * Holds the views of the item_location layout: a search icon, a location container and a title
 * text under a FrameLayout root. inflate creates the tree from the layout resource and calls bind.
 * bind resolves the three children by id in order and throws NullPointerException naming the first
 * absent id.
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

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLocationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  /**
   * A RelativeLayout found by id rlLocation under the root, separate from the FrameLayout root.
   */
  @NonNull
  public final RelativeLayout location;

  @NonNull
  public final TextView searchTitle;

  public ItemLocationBinding(@NonNull FrameLayout rootView, @NonNull ImageView searchIcon,
      @NonNull RelativeLayout location, @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.location = location;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. When attachToParent is true it is added with addView, which
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run ivSearchIcon, rlLocation, then tvSearchTitle. If both the icon and the title are
    // absent, the message names ivSearchIcon because it is checked first.
    missingId: {
      id = ViewIds.ivSearchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = ViewIds.rlLocation;
      RelativeLayout location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = ViewIds.tvSearchTitle;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      // Cast to FrameLayout only after all three children are found; a root of another type throws
      // ClassCastException.
      return new ItemLocationBinding((FrameLayout) rootView, searchIcon, location, searchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
