/*
 * Binds the shopping-list search fragment layout: an autocomplete text field and a material card
 * view under a FrameLayout root. inflate creates the tree and passes its root to bind, which
 * checks both views before building the holder and throws if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShoppingListSearchBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AutoCompleteTextView searchAutocompleteView;

  public final MaterialCardView searchViewParentCard;

  public ShoppingListSearchBinding(@NonNull FrameLayout rootView,
      @NonNull AutoCompleteTextView searchAutocompleteView,
      @NonNull MaterialCardView searchViewParentCard) {
    this.rootView = rootView;
    this.searchAutocompleteView = searchAutocompleteView;
    this.searchViewParentCard = searchViewParentCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so bind receives the fragment root; the parent only shapes layout
    // params.
    View root = inflater.inflate(LayoutIds.fragment_shopping_list_search, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListSearchBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // searchAutocompleteView is looked up first, so it is the one named when both views are
    // missing.
    missingId: {
      id = ViewIds.searchAutocompleteView;
      AutoCompleteTextView searchAutocompleteView = ViewBindings.findChildViewById(rootView, id);
      if (searchAutocompleteView == null) {
        break missingId;
      }

      id = ViewIds.searchViewParentCard;
      MaterialCardView searchViewParentCard = ViewBindings.findChildViewById(rootView, id);
      if (searchViewParentCard == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ShoppingListSearchBinding((FrameLayout) rootView, searchAutocompleteView,
          searchViewParentCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
