/*
 * Wraps the contractors search fragment layout: a FrameLayout root holding a loading frame and a
 * stores RecyclerView. inflate builds the tree from LayoutIds.fragment_contractors_search and bind
 * pulls out both children by id. A missing child aborts with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FragmentContractorsSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout initialLoader;

  @NonNull
  public final RecyclerView storesRecycler;

  public FragmentContractorsSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout initialLoader, @NonNull RecyclerView storesRecycler) {
    this.rootView = rootView;
    this.initialLoader = initialLoader;
    this.storesRecycler = storesRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContractorsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is done separately below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_contractors_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContractorsSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      // initialLoader is checked before storesRecycler, so if both are absent the error names
      // initialLoader.
      id = ViewIds.initialLoader;
      FrameLayout initialLoader = ViewBindings.findChildViewById(rootView, id);
      if (initialLoader == null) {
        break missingId;
      }

      id = ViewIds.storesRecycler;
      RecyclerView storesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (storesRecycler == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout assumes the inflated layout's root is a FrameLayout;
      // another root type raises ClassCastException.
      return new FragmentContractorsSearchBinding((FrameLayout) rootView, initialLoader,
          storesRecycler);
    }
    // Example: initialLoader exists but storesRecycler does not. id equals ViewIds.storesRecycler
    // when control leaves the labelled block, and that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
