/*
 * Wraps the leaflets viewer layout: a ViewPager2 of pages, a progress overlay, a top bar and three
 * text views, all reached through final fields. inflate creates the tree detached, optionally adds
 * it to parent, then defers to bind. bind resolves every child by id and fails on the first one
 * that is absent. The constructor takes its arguments in lookup order rather than field order, and
 * container is the root RelativeLayout itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class BlogLeafletsViewerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView contractorName;

  @NonNull
  public final TextView currentPage;

  @NonNull
  public final TextView leafletDate;

  @NonNull
  public final RelativeLayout rlMainBlogLeafletsViewer;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Three TextViews and three RelativeLayouts share types, so swapping their positions here
   * compiles without error and silently binds the wrong view. bind passes them in exactly this
   * order.
   */
  public BlogLeafletsViewerBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager2 pager,
      @NonNull FrameLayout progressBar, @NonNull RelativeLayout container,
      @NonNull RelativeLayout rlMainBlogLeafletsViewer, @NonNull ConstraintLayout topBar,
      @NonNull TextView contractorName, @NonNull TextView currentPage,
      @NonNull TextView leafletDate) {
    this.rootView = rootView;
    this.container = container;
    this.contractorName = contractorName;
    this.currentPage = currentPage;
    this.leafletDate = leafletDate;
    this.rlMainBlogLeafletsViewer = rlMainBlogLeafletsViewer;
    this.progressBar = progressBar;
    this.pager = pager;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlogLeafletsViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params. parent must be non-null when
    // attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(LayoutIds.fragment_blog_leaflets_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogLeafletsViewerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run pager, progressBar, rlMainBlogLeafletsViewer, topBar, then the three text views.
    // The first null ends the search, so only one missing id is reported even when several are
    // absent.
    missingId: {
      id = ViewIds.pagesView;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.progressBarView;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // container needs no lookup: it is the root cast to RelativeLayout, the same object later
      // stored in rootView.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ViewIds.rlMainBlogLeafletsViewer;
      RelativeLayout rlMainBlogLeafletsViewer = ViewBindings.findChildViewById(rootView, id);
      if (rlMainBlogLeafletsViewer == null) {
        break missingId;
      }

      id = ViewIds.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = ViewIds.tvContractorName;
      TextView contractorName = ViewBindings.findChildViewById(rootView, id);
      if (contractorName == null) {
        break missingId;
      }

      id = ViewIds.tvCurrentPage;
      TextView currentPage = ViewBindings.findChildViewById(rootView, id);
      if (currentPage == null) {
        break missingId;
      }

      id = ViewIds.tvLeafletDate;
      TextView leafletDate = ViewBindings.findChildViewById(rootView, id);
      if (leafletDate == null) {
        break missingId;
      }

      return new BlogLeafletsViewerBinding((RelativeLayout) rootView, pager, progressBar,
          container, rlMainBlogLeafletsViewer, topBar, contractorName, currentPage, leafletDate);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
