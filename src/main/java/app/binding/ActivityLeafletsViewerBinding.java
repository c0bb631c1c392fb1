/*
 * Binds the leaflet viewer activity layout, which mixes plain child views with included
 * sub-layouts. inflate creates the tree from LayoutIds.activity_leaflets_viewer and hands its root
 * to bind. bind finds every child by id, in the order the fields are declared. Each included
 * sub-layout is found as a plain View and at once wrapped by its own binding type's bind. That
 * nested binding, not the raw view, is stored, so callers reach the included views through fields
 * such as bottomBarView or clVideo. A single missing child aborts the whole bind with an exception
 * naming that child's id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ActivityLeafletsViewerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Nested binding for the included bottom bar. Its views are reached through this object, not
   * found again from the root.
   */
  @NonNull
  public final BottomBarBinding bottomBarView;

  @NonNull
  public final LinearLayout bottomSheet;

  /**
   * Nested binding for the included video view, built by VideoViewBinding.bind from the child with
   * id clVideo.
   */
  @NonNull
  public final VideoViewBinding clVideo;

  @NonNull
  public final FrameLayout leafletPixelAdFrame;

  @NonNull
  public final ViewPager pagesView;

  @NonNull
  public final FrameLayout progressBarView;

  @NonNull
  public final FrameLayout recommendedContainer;

  /**
   * Nested binding of type TutorialLeafletBinding, built from the child with id rlTutorial302.
   */
  @NonNull
  public final TutorialLeafletBinding rlTutorial302;

  /**
   * Nested binding of type TutorialOptionsBinding, built from the child with id rlTutorial304.
   */
  @NonNull
  public final TutorialOptionsBinding rlTutorial304;

  @NonNull
  public final Toolbar toolbar;

  public ActivityLeafletsViewerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull BottomBarBinding bottomBarView,
      @NonNull LinearLayout bottomSheet, @NonNull VideoViewBinding clVideo,
      @NonNull FrameLayout leafletPixelAdFrame, @NonNull ViewPager pagesView,
      @NonNull FrameLayout progressBarView, @NonNull FrameLayout recommendedContainer,
      @NonNull TutorialLeafletBinding rlTutorial302, @NonNull TutorialOptionsBinding rlTutorial304,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomBarView = bottomBarView;
    this.bottomSheet = bottomSheet;
    this.clVideo = clVideo;
    this.leafletPixelAdFrame = leafletPixelAdFrame;
    this.pagesView = pagesView;
    this.progressBarView = progressBarView;
    this.recommendedContainer = recommendedContainer;
    this.rlTutorial302 = rlTutorial302;
    this.rlTutorial304 = rlTutorial304;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeafletsViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeafletsViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so parent only provides layout params; attachToParent true then
    // requires a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.activity_leaflets_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeafletsViewerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      id = ViewIds.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = ViewIds.bottomBarView;
      // Looked up as a plain View because this id marks an included layout whose root type is
      // checked by the nested binding, not here.
      View bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
        break missingId;
      }
      // Wrapped at once, before the next lookup: an exception thrown by this nested bind escapes
      // before bottomSheet or any later view is searched.
      BottomBarBinding bindingBottomBarView = BottomBarBinding.bind(bottomBarView);

      id = ViewIds.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = ViewIds.clVideo;
      View clVideo = ViewBindings.findChildViewById(rootView, id);
      if (clVideo == null) {
        break missingId;
      }
      // As with the bottom bar, the nested binding is made right after the null check; the raw
      // View is not kept.
      VideoViewBinding bindingClVideo = VideoViewBinding.bind(clVideo);

      id = ViewIds.leaflet_pixel_ad_frame;
      FrameLayout leafletPixelAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (leafletPixelAdFrame == null) {
        break missingId;
      }

      id = ViewIds.pagesView;
      ViewPager pagesView = ViewBindings.findChildViewById(rootView, id);
      if (pagesView == null) {
        break missingId;
      }

      id = ViewIds.progressBarView;
      FrameLayout progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = ViewIds.recommendedContainer;
      FrameLayout recommendedContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendedContainer == null) {
        break missingId;
      }

      id = ViewIds.rlTutorial302;
      View rlTutorial302 = ViewBindings.findChildViewById(rootView, id);
      if (rlTutorial302 == null) {
        break missingId;
      }
      // The two tutorial includes use different binding types, TutorialLeafletBinding here and
      // TutorialOptionsBinding below, matching their own layouts.
      TutorialLeafletBinding bindingRlTutorial302 = TutorialLeafletBinding.bind(rlTutorial302);

      id = ViewIds.rlTutorial304;
      View rlTutorial304 = ViewBindings.findChildViewById(rootView, id);
      if (rlTutorial304 == null) {
        break missingId;
      }
      TutorialOptionsBinding bindingRlTutorial304 = TutorialOptionsBinding.bind(rlTutorial304);

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Takes the nested bindings, not the raw included views, and needs rootView to be a
      // CoordinatorLayout or the cast throws ClassCastException.
      return new ActivityLeafletsViewerBinding((CoordinatorLayout) rootView, appbar,
          bindingBottomBarView, bottomSheet, bindingClVideo, leafletPixelAdFrame, pagesView,
          progressBarView, recommendedContainer, bindingRlTutorial302, bindingRlTutorial304,
          toolbar);
    }
    // Example: if every view up to progressBarView exists but recommendedContainer does not, id
    // holds ViewIds.recommendedContainer. The two tutorials and the toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
