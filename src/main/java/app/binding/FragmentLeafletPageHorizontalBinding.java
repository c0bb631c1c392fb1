/*
 * Wraps a single leaflet page layout: a RelativeLayout root containing one PaperPageView. inflate
 * builds the tree from LayoutIds.fragment_leaflet_page_horizontal and bind finds the page view by
 * id. The binding is returned only when that view is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2.PaperPageView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FragmentLeafletPageHorizontalBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PaperPageView paperPageView;

  public FragmentLeafletPageHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull PaperPageView paperPageView) {
    this.rootView = rootView;
    this.paperPageView = paperPageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeafletPageHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null, because the next step calls addView on it.
    View root = inflater.inflate(LayoutIds.fragment_leaflet_page_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeafletPageHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      // The resource id is paper_page_view while the field is paperPageView; the lookup goes by
      // this id.
      id = ViewIds.paper_page_view;
      PaperPageView paperPageView = ViewBindings.findChildViewById(rootView, id);
      if (paperPageView == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type throws ClassCastException.
      return new FragmentLeafletPageHorizontalBinding((RelativeLayout) rootView, paperPageView);
    }
    // The only view looked up is paper_page_view, so when this point is reached the message always
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
