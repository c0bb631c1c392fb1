/*
 * Binds a two-option filter row, a LinearLayout root holding two TextViews. It has no inflate
 * method, so callers pass an already inflated tree to bind. bind requires both children and
 * throws, naming the first absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.ViewIds;

public final class SearchFilterBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView searchFilterFavourites;

  @NonNull
  public final TextView searchFilterStores;

  public SearchFilterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchFilterFavourites, @NonNull TextView searchFilterStores) {
    this.rootView = rootView;
    this.searchFilterFavourites = searchFilterFavourites;
    this.searchFilterStores = searchFilterStores;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Works only on an existing tree, such as the root of an included layout located by another
   * binding.
   */
  @NonNull
  public static SearchFilterBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // searchFilterFavourites is checked first, so it is the id reported when both are missing.
    missingId: {
      id = ViewIds.searchFilterFavourites;
      TextView searchFilterFavourites = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchFilterFavourites == null) {
        break missingId;
      }

      id = ViewIds.searchFilterStores;
      TextView searchFilterStores = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchFilterStores == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a non-LinearLayout root fails with
      // ClassCastException only once both TextViews exist.
      return new SearchFilterBinding((LinearLayout) rootView, searchFilterFavourites, searchFilterStores);
    }
    // The full resource name of the missing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
