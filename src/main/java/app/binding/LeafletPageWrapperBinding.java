/*
 * Binds a page wrapper layout with a FrameLayout root. Its five required children are three
 * FrameLayouts, an ImageView and a ProgressBar. inflate builds the tree and delegates to bind,
 * which resolves each child by id in order and throws, naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class LeafletPageWrapperBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout clickAddProgressBarView;

  @NonNull
  public final ImageView longClickIconView;

  @NonNull
  public final ProgressBar longClickProgressBar;

  @NonNull
  public final FrameLayout progressBarView;

  /**
   * Looked up by id like the other children rather than taken from rootView, so the layout must
   * give some descendant this id.
   */
  @NonNull
  public final FrameLayout rootContainer;

  public LeafletPageWrapperBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout clickAddProgressBarView, @NonNull ImageView longClickIconView,
      @NonNull ProgressBar longClickProgressBar, @NonNull FrameLayout progressBarView,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.clickAddProgressBarView = clickAddProgressBarView;
    this.longClickIconView = longClickIconView;
    this.longClickProgressBar = longClickProgressBar;
    this.progressBarView = progressBarView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeafletPageWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent. The
    // explicit addView then attaches only when asked, and needs a non-null parent in that case.
    View root = inflater.inflate(LayoutIds.fragment_leaflet_page_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeafletPageWrapperBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Example: if only progressBarView is absent, the first three lookups pass, id equals
    // ViewIds.progressBarView at the break, and rootContainer is never searched.
    missingId: {
      id = ViewIds.clickAddProgressBarView;
      FrameLayout clickAddProgressBarView = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clickAddProgressBarView == null) {
        break missingId;
      }

      id = ViewIds.longClickIconView;
      ImageView longClickIconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (longClickIconView == null) {
        break missingId;
      }

      id = ViewIds.longClickProgressBar;
      ProgressBar longClickProgressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (longClickProgressBar == null) {
        break missingId;
      }

      id = ViewIds.progressBarView;
      FrameLayout progressBarView = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = ViewIds.rootContainer;
      FrameLayout rootContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a FrameLayout fails with
      // ClassCastException only after every child was found.
      return new LeafletPageWrapperBinding((FrameLayout) rootView, clickAddProgressBarView,
          longClickIconView, longClickProgressBar, progressBarView, rootContainer);
    }
    // The resource name in the message, such as package:id/entry, identifies which required view
    // the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
