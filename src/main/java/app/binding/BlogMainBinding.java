/*
 * Gives typed access to the root LinearLayout of the blog main layout and to its three required
 * children: two FrameLayouts and a SwipeRefreshLayout. inflate builds the view tree from
 * LayoutIds.fragment_blog_main and passes the new root to bind. bind finds each child by ID and
 * either returns a complete binding or throws. The constructor only stores what it is given, so
 * instances normally come from inflate or bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class BlogMainBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerBlogFragment;

  @NonNull
  public final FrameLayout scrollableFiltersFrameLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public BlogMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerBlogFragment,
      @NonNull FrameLayout scrollableFiltersFrameLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.containerBlogFragment = containerBlogFragment;
    this.scrollableFiltersFrameLayout = scrollableFiltersFrameLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attaching turned off, so parent only supplies layout
   * parameters. Attaching happens afterwards through addView, so parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static BlogMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_blog_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Lookups run in field order and stop at the first failure, so if several children are absent
    // only the earliest is named, containerBlogFragment ahead of the others.
    missingId: {
      id = ViewIds.containerBlogFragment;
      FrameLayout containerBlogFragment = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (containerBlogFragment == null) {
        break missingId;
      }

      id = ViewIds.scrollableFiltersFrameLayout;
      FrameLayout scrollableFiltersFrameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollableFiltersFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root that is not a LinearLayout fails
      // here with a ClassCastException, not with the missing-view message.
      return new BlogMainBinding((LinearLayout) rootView, containerBlogFragment,
          scrollableFiltersFrameLayout, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
