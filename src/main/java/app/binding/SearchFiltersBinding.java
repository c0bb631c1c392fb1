/*
 * Binds the search filters fragment layout, which includes a nested search filter layout exposed
 * as its own binding in searchFilters. inflate hands the new root to bind; bind finds six children
 * in a fixed order, wraps the nested one with SearchFilterBinding.bind, and either returns a
 * complete instance or throws naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class SearchFiltersBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout filters;

  /**
   * A binding rather than a view; its views are reached through this object, and the nested root
   * is the view found under ViewIds.searchFilters.
   */
  @NonNull
  public final SearchFilterBinding searchFilters;

  @NonNull
  public final LinearLayout selectedView;

  @NonNull
  public final TextView selectedName;

  @NonNull
  public final RecyclerView storeFilters;

  /**
   * Parameter order differs from field order (filters precedes closeButton, and searchFilters is a
   * binding), so direct callers must follow this signature.
   */
  public SearchFiltersBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout filters,
      @NonNull ImageView closeButton, @NonNull LinearLayout selectedView,
      @NonNull SearchFilterBinding searchFilters, @NonNull TextView selectedName,
      @NonNull RecyclerView storeFilters) {
    this.rootView = rootView;
    this.filters = filters;
    this.closeButton = closeButton;
    this.selectedView = selectedView;
    this.searchFilters = searchFilters;
    this.selectedName = selectedName;
    this.storeFilters = storeFilters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflated root is what bind receives; the parent only supplies layout
    // params, and when attachToParent is true parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.fragment_search_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFiltersBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so a break leaves it holding the id of the missing child.
    missingId: {
      id = ViewIds.flFilters;
      FrameLayout filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = ViewIds.ivSearchFilterCloseButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.llSearchFilterSelectedView;
      LinearLayout selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = ViewIds.searchFilters;
      // Looked up as a plain View because it is only used as the root handed to the nested binding
      // below.
      View searchFilters = ViewBindings.findChildViewById(rootView, id);
      if (searchFilters == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups
      // run, so it is created even if a later lookup then breaks out.
      SearchFilterBinding binding_searchFilters = SearchFilterBinding.bind(searchFilters);

      id = ViewIds.selectedSearchFilterName;
      TextView selectedName = ViewBindings.findChildViewById(rootView, id);
      if (selectedName == null) {
        break missingId;
      }

      id = ViewIds.storeFilters;
      RecyclerView storeFilters = ViewBindings.findChildViewById(rootView, id);
      if (storeFilters == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout or this cast throws ClassCastException.
      return new SearchFiltersBinding((LinearLayout) rootView, filters, closeButton, selectedView,
          binding_searchFilters, selectedName, storeFilters);
    }
    // The id is turned into its resource name so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
