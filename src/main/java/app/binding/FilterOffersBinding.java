/*
 * Gives typed access to the filter offers screen: a ConstraintLayout root with two close buttons,
 * a search field, a filter RecyclerView, a search frame, a gradient view, an initial loader and
 * two alternative header blocks. The three-argument factory is named inflateAttached here, and the
 * one-argument inflate delegates to it with no parent. Both inflate
 * LayoutIds.activity_filter_offers and pass the root to bind, which finds nine children by ID in
 * order and throws a NullPointerException naming the first that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FilterOffersBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCloseWithSearch;

  @NonNull
  public final ImageView btnCloseWithoutSearch;

  @NonNull
  public final EditText etSearchText;

  @NonNull
  public final RecyclerView filtersRecycler;

  @NonNull
  public final FrameLayout flSearch;

  /**
   * Typed as plain View, so any view class can carry this ID without breaking bind.
   */
  @NonNull
  public final View gradient;

  @NonNull
  public final FrameLayout initialLoader;

  @NonNull
  public final RelativeLayout viewWithSearch;

  @NonNull
  public final RelativeLayout viewWithoutSearch;

  public FilterOffersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCloseWithSearch, @NonNull ImageView btnCloseWithoutSearch,
      @NonNull EditText etSearchText, @NonNull RecyclerView filtersRecycler,
      @NonNull FrameLayout flSearch, @NonNull View gradient, @NonNull FrameLayout initialLoader,
      @NonNull RelativeLayout viewWithSearch, @NonNull RelativeLayout viewWithoutSearch) {
    this.rootView = rootView;
    this.btnCloseWithSearch = btnCloseWithSearch;
    this.btnCloseWithoutSearch = btnCloseWithoutSearch;
    this.etSearchText = etSearchText;
    this.filtersRecycler = filtersRecycler;
    this.flSearch = flSearch;
    this.gradient = gradient;
    this.initialLoader = initialLoader;
    this.viewWithSearch = viewWithSearch;
    this.viewWithoutSearch = viewWithoutSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attaching, the inflated root gets no layout parameters from a
   * parent; the caller attaches it afterwards, for example through setContentView.
   */
  @NonNull
  public static FilterOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  /**
   * Because of the different name, code written against the usual three-argument inflate will not
   * compile here; parent must be non-null when attachToParent is true, since addView is called on
   * it.
   */
  @NonNull
  public static FilterOffersBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_filter_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterOffersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Lookups follow field order, from btnCloseWithSearch to viewWithoutSearch, and the first null
    // ends the block with id still holding that view's ID.
    missingId: {
      id = ViewIds.btnCloseWithSearch;
      ImageView btnCloseWithSearch = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCloseWithSearch == null) {
        break missingId;
      }

      id = ViewIds.btnCloseWithoutSearch;
      ImageView btnCloseWithoutSearch = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCloseWithoutSearch == null) {
        break missingId;
      }

      id = ViewIds.etSearchText;
      EditText etSearchText = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etSearchText == null) {
        break missingId;
      }

      id = ViewIds.filtersRecycler;
      RecyclerView filtersRecycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filtersRecycler == null) {
        break missingId;
      }

      id = ViewIds.flSearch;
      FrameLayout flSearch = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = ViewIds.gradient;
      // There is no cast on this lookup, so it can only fail by being absent, never with a
      // ClassCastException.
      View gradient = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = ViewIds.initialLoader;
      FrameLayout initialLoader = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (initialLoader == null) {
        break missingId;
      }

      id = ViewIds.viewWithSearch;
      RelativeLayout viewWithSearch = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewWithSearch == null) {
        break missingId;
      }

      id = ViewIds.viewWithoutSearch;
      RelativeLayout viewWithoutSearch = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewWithoutSearch == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine lookups succeed, so a wrong root
      // type shows up here and not as a missing view.
      return new FilterOffersBinding((ConstraintLayout) rootView, btnCloseWithSearch,
          btnCloseWithoutSearch, etSearchText, filtersRecycler, flSearch, gradient, initialLoader,
          viewWithSearch, viewWithoutSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
