/*
 * Binds a layout whose only required child is a FrameLayout progress view under a ConstraintLayout
 * root. The no-parent inflate forwards to the three-argument form. That form inflates detached,
 * optionally attaches, and then calls bind to resolve the progress view or throw with its resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class DeeplinkLeafletViewerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout progressBar;

  public DeeplinkLeafletViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeeplinkLeafletViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, no layout params are generated for the root and nothing is
    // attached, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeeplinkLeafletViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_deeplink_leaflet_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeeplinkLeafletViewerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // progressBarView is the only id checked, so any missing-view error from this class names
      // it.
      id = ViewIds.progressBarView;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after the child lookup succeeds.
      return new DeeplinkLeafletViewerBinding((ConstraintLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
