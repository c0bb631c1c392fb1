/*
 * Gives typed access to the city search layout: inflate builds LayoutIds.activity_search_city and
 * passes its root to bind, which finds seven required children and wraps them with the
 * RelativeLayout root. One of them is not kept as a plain view but handed to
 * ItemLocationBinding.bind, so myLocation exposes that included item through its own binding. Any
 * absent child ends the lookups and throws a NullPointerException carrying that child's resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ActivitySearchCityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView btnClearSearch;

  @NonNull
  public final ImageView btnCloseSearch;

  @NonNull
  public final EditText etSearchText;

  /**
   * A nested binding built from the child found under ViewIds.getMyLocation, not a view; the
   * included item's children are reached through it.
   */
  @NonNull
  public final ItemLocationBinding myLocation;

  @NonNull
  public final FrameLayout initialLoader;

  @NonNull
  public final LinearLayout llListLocation;

  @NonNull
  public final RecyclerView recyclerSearchResult;

  /**
   * Only assigns fields; use bind or inflate to get the id checks.
   */
  public ActivitySearchCityBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView btnClearSearch, @NonNull ImageView btnCloseSearch,
      @NonNull EditText etSearchText, @NonNull ItemLocationBinding myLocation,
      @NonNull FrameLayout initialLoader, @NonNull LinearLayout llListLocation,
      @NonNull RecyclerView recyclerSearchResult) {
    this.rootLayout = rootLayout;
    this.btnClearSearch = btnClearSearch;
    this.btnCloseSearch = btnCloseSearch;
    this.etSearchText = etSearchText;
    this.myLocation = myLocation;
    this.initialLoader = initialLoader;
    this.llListLocation = llListLocation;
    this.recyclerSearchResult = recyclerSearchResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySearchCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root itself; attaching is done
    // by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_search_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchCityBinding bind(@NonNull View view) {
    // Records which id was being looked up, so the error path after the labeled block can name it.
    int id;
    missingId: {
      id = ViewIds.btnClearSearch;
      ImageView btnClearSearch = ViewBindings.findChildViewById(view, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = ViewIds.btnCloseSearch;
      ImageView btnCloseSearch = ViewBindings.findChildViewById(view, id);
      if (btnCloseSearch == null) {
        break missingId;
      }

      id = ViewIds.etSearchText;
      EditText etSearchText = ViewBindings.findChildViewById(view, id);
      if (etSearchText == null) {
        break missingId;
      }

      id = ViewIds.getMyLocation;
      // Fetched as a plain View since it is only passed on to ItemLocationBinding.bind.
      View getMyLocation = ViewBindings.findChildViewById(view, id);
      if (getMyLocation == null) {
        break missingId;
      }
      // Binding happens right after the null check, before initialLoader and the later children
      // are looked up.
      ItemLocationBinding myLocation = ItemLocationBinding.bind(getMyLocation);

      id = ViewIds.initialLoader;
      FrameLayout initialLoader = ViewBindings.findChildViewById(view, id);
      if (initialLoader == null) {
        break missingId;
      }

      id = ViewIds.llListLocation;
      LinearLayout llListLocation = ViewBindings.findChildViewById(view, id);
      if (llListLocation == null) {
        break missingId;
      }

      id = ViewIds.recyclerSearchResult;
      RecyclerView recyclerSearchResult = ViewBindings.findChildViewById(view, id);
      if (recyclerSearchResult == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the view passed to bind is a
      // RelativeLayout.
      return new ActivitySearchCityBinding((RelativeLayout) view, btnClearSearch, btnCloseSearch,
          etSearchText, myLocation, initialLoader, llListLocation, recyclerSearchResult);
    }
    // Reached only through a break; id then holds the first id whose lookup returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
