/*
 * Binds the store search and filter screen: a search field inside a frame, a recycler list, clear
 * and save buttons with their frames, a gradient view and an initial loader. A caller inflates
 * through either overload, both ending in bind, or binds an existing root directly. bind finds
 * eleven children in a fixed order and builds the instance only when all exist; otherwise it
 * throws naming the first missing id. The root is kept in a field named root rather than rootView,
 * and getRoot returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class SearchFilterStoresBinding implements ViewBinding {
  /**
   * The ConstraintLayout the eleven children were found under; getRoot hands this to whoever
   * attaches the screen.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnClearUnchecked;

  @NonNull
  public final ImageView btnCloseWithSearch;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final FrameLayout btnsClear;

  @NonNull
  public final FrameLayout btnsSave;

  @NonNull
  public final RecyclerView contractorsRecycler;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final FrameLayout searchFrame;

  /**
   * Typed as plain View, so any widget with the gradient id satisfies the lookup.
   */
  @NonNull
  public final View gradient;

  @NonNull
  public final FrameLayout initialLoader;

  /**
   * Arguments are stored as given with no check that they share one view tree; bind is what
   * guarantees that.
   */
  public SearchFilterStoresBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton btnClear,
      @NonNull MaterialButton btnClearUnchecked, @NonNull ImageView btnCloseWithSearch,
      @NonNull MaterialButton btnSave, @NonNull FrameLayout btnsClear,
      @NonNull FrameLayout btnsSave, @NonNull RecyclerView contractorsRecycler,
      @NonNull EditText searchText, @NonNull FrameLayout searchFrame, @NonNull View gradient,
      @NonNull FrameLayout initialLoader) {
    this.root = root;
    this.btnClear = btnClear;
    this.btnClearUnchecked = btnClearUnchecked;
    this.btnCloseWithSearch = btnCloseWithSearch;
    this.btnSave = btnSave;
    this.btnsClear = btnsClear;
    this.btnsSave = btnsSave;
    this.contractorsRecycler = contractorsRecycler;
    this.searchText = searchText;
    this.searchFrame = searchFrame;
    this.gradient = gradient;
    this.initialLoader = initialLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchFilterStoresBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, for callers that set the root as content
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflated root itself comes back; attaching happens only through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_search_filter_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterStoresBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup so that, when a lookup yields null and breaks out, id still
    // holds the missing view's id, e.g. ViewIds.btnSave if the first three were found.
    missingId: {
      id = ViewIds.btnClear;
      // findChildViewById returns a generic type, so a view with this id that is not a
      // MaterialButton fails with ClassCastException at this assignment rather than reaching the
      // null check.
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = ViewIds.btnClearUnchecked;
      MaterialButton btnClearUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (btnClearUnchecked == null) {
        break missingId;
      }

      id = ViewIds.btnCloseWithSearch;
      ImageView btnCloseWithSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseWithSearch == null) {
        break missingId;
      }

      id = ViewIds.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = ViewIds.btnsClear;
      FrameLayout btnsClear = ViewBindings.findChildViewById(rootView, id);
      if (btnsClear == null) {
        break missingId;
      }

      id = ViewIds.btnsSave;
      FrameLayout btnsSave = ViewBindings.findChildViewById(rootView, id);
      if (btnsSave == null) {
        break missingId;
      }

      id = ViewIds.contractorsRecycler;
      RecyclerView contractorsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contractorsRecycler == null) {
        break missingId;
      }

      id = ViewIds.etSearchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = ViewIds.flSearch;
      FrameLayout searchFrame = ViewBindings.findChildViewById(rootView, id);
      if (searchFrame == null) {
        break missingId;
      }

      id = ViewIds.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = ViewIds.initialLoader;
      FrameLayout initialLoader = ViewBindings.findChildViewById(rootView, id);
      if (initialLoader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException after all
      // children were found.
      return new SearchFilterStoresBinding((ConstraintLayout) rootView, btnClear,
          btnClearUnchecked, btnCloseWithSearch, btnSave, btnsClear, btnsSave, contractorsRecycler,
          searchText, searchFrame, gradient, initialLoader);
    }
    // Converts the missing id to its resource name for the exception message; only the first
    // missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
