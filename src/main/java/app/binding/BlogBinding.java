/*
 * Holds typed references to the views of the blog layout so callers avoid repeated id lookups.
 * inflate builds the view tree and hands it to bind. bind looks up each required child in a fixed
 * order and either returns a binding whose fields are all non-null or throws with the resource
 * name of the first view it could not find. container and rootView end up as the same FrameLayout
 * object.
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

public final class BlogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView articlesRecycler;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout initialLoader;

  public BlogBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView articlesRecycler,
      @NonNull FrameLayout container, @NonNull FrameLayout initialLoader) {
    this.rootView = rootView;
    this.articlesRecycler = articlesRecycler;
    this.container = container;
    this.initialLoader = initialLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the inflater use parent only to derive layout params. Because the view is
    // added by hand afterwards, parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_blog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // id always holds the id of the most recent lookup, so after a break it names the view that
    // was missing. If both children are absent, articlesRecycler is reported because it is checked
    // first.
    missingId: {
      id = ViewIds.articlesRecycler;
      RecyclerView articlesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (articlesRecycler == null) {
        break missingId;
      }

      // The root itself serves as container. If the layout root is not a FrameLayout, this cast
      // throws ClassCastException rather than the missing-view error.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.initialLoader;
      FrameLayout initialLoader = ViewBindings.findChildViewById(rootView, id);
      if (initialLoader == null) {
        break missingId;
      }

      return new BlogBinding((FrameLayout) rootView, articlesRecycler, container, initialLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
