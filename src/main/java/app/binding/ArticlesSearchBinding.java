/*
 * Holds typed references to the FrameLayout root of the fragment_articles_search layout and its
 * two required children, a RecyclerView and a FrameLayout. Callers either call inflate, which
 * passes the new root to bind, or pass an existing root straight to bind. bind looks up each child
 * by id and throws a NullPointerException naming the first absent id, so a returned instance has
 * both fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticlesSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView articlesRecycler;

  @NonNull
  public final FrameLayout initialLoader;

  public ArticlesSearchBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView articlesRecycler, @NonNull FrameLayout initialLoader) {
    this.rootView = rootView;
    this.articlesRecycler = articlesRecycler;
    this.initialLoader = initialLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticlesSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only takes layout parameters from parent and does not
    // attach the view. Attaching happens separately below, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_articles_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticlesSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.articlesRecycler;
      RecyclerView articlesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (articlesRecycler == null) {
        break missingId;
      }

      id = ViewIds.initialLoader;
      FrameLayout initialLoader = ViewBindings.findChildViewById(rootView, id);
      if (initialLoader == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, and it throws ClassCastException if the
      // root is not a FrameLayout.
      return new ArticlesSearchBinding((FrameLayout) rootView, articlesRecycler, initialLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
