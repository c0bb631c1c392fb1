/*
 * Binds the view_leaflet_page layout, whose RelativeLayout root holds three custom page views, an
 * error TextView, a ProgressBar and an included layout exposed as a nested UnlockBinding2. inflate
 * creates the tree and passes its root to bind. bind checks six ids in order, hands the included
 * layout's root to UnlockBinding2.bind, and only then builds the holder. Any missing id stops the
 * lookups and raises a NullPointerException carrying that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2.ContainerVideoView;
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2.DrawableImageView;
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2.PagesImageView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LeafletPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DrawableImageView drawableImageView;

  @NonNull
  public final TextView error;

  @NonNull
  public final PagesImageView pageImageView;

  @NonNull
  public final ContainerVideoView pageVideoView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Nested binding built by UnlockBinding2.bind from the view found under the viewCensored id. Its
   * own child views are checked by that binding, not here.
   */
  @NonNull
  public final UnlockBinding2 viewCensored;

  public LeafletPageBinding(@NonNull RelativeLayout rootView,
      @NonNull DrawableImageView drawableImageView, @NonNull TextView error,
      @NonNull PagesImageView pageImageView, @NonNull ContainerVideoView pageVideoView,
      @NonNull ProgressBar progress, @NonNull UnlockBinding2 viewCensored) {
    this.rootView = rootView;
    this.drawableImageView = drawableImageView;
    this.error = error;
    this.pageImageView = pageImageView;
    this.pageVideoView = pageVideoView;
    this.progress = progress;
    this.viewCensored = viewCensored;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeafletPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but attachToRoot false, so it returns the
    // page root itself, which bind requires. Attaching is left to the explicit addView.
    View root = inflater.inflate(LayoutIds.view_leaflet_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeafletPageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.drawableImageView;
      DrawableImageView drawableImageView = ViewBindings.findChildViewById(rootView, id);
      if (drawableImageView == null) {
        break missingId;
      }

      id = ViewIds.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = ViewIds.pageImageView;
      PagesImageView pageImageView = ViewBindings.findChildViewById(rootView, id);
      if (pageImageView == null) {
        break missingId;
      }

      id = ViewIds.pageVideoView;
      // The custom view classes come back from a generic lookup. A view of another class under
      // this id fails with ClassCastException on assignment instead of being reported as missing.
      ContainerVideoView pageVideoView = ViewBindings.findChildViewById(rootView, id);
      if (pageVideoView == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.viewCensored;
      View viewCensored = ViewBindings.findChildViewById(rootView, id);
      if (viewCensored == null) {
        break missingId;
      }
      // Exceptions from the nested bind pass through unchanged. They are not replaced by the
      // missing-id message, even though id still names viewCensored.
      UnlockBinding2 binding_viewCensored = UnlockBinding2.bind(viewCensored);

      return new LeafletPageBinding((RelativeLayout) rootView, drawableImageView, error,
          pageImageView, pageVideoView, progress, binding_viewCensored);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
