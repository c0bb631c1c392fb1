/*
 * Binds the fragment_leaflet_viewer_insert layout, exposing its root ConstraintLayout under two
 * fields and the WebView inside it. inflate builds the tree and hands the root to bind. bind looks
 * up the single WebView by id and throws NullPointerException with that id's name if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLeafletViewerInsertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final WebView webView;

  public FragmentLeafletViewerInsertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeafletViewerInsertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the root itself. The parent only contributes layout params, unless
    // attachToParent leads to addView below.
    View root = inflater.inflate(LayoutIds.fragment_leaflet_viewer_insert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeafletViewerInsertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before id is first assigned. If it fails, ClassCastException leaves the
      // block, so the error path below is reached only from the WebView check, with id already
      // set.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = ViewIds.webview_insert;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentLeafletViewerInsertBinding((ConstraintLayout) rootView, constraintLayout,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
