/*
 * Binds the splash activity layout: an image frame, a loader container and an included update-app
 * layout wrapped in its own binding. container is the root itself rather than a looked-up child,
 * so it and rootView are the same object in an instance from bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SplashBinding implements ViewBinding {
  public final RelativeLayout rootView;

  /**
   * Bound from ViewIds.imgEu and typed as FrameLayout.
   */
  public final FrameLayout imageEu;

  public final LinearLayout initialLoader;

  public final RelativeLayout container;

  public final UpdateAppBinding updateAppLayout;

  public SplashBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout imageEu,
      @NonNull LinearLayout initialLoader, @NonNull RelativeLayout container,
      @NonNull UpdateAppBinding updateAppLayout) {
    this.rootView = rootView;
    this.imageEu = imageEu;
    this.initialLoader = initialLoader;
    this.container = container;
    this.updateAppLayout = updateAppLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so bind receives the splash root; the parent only shapes layout params.
    View root = inflater.inflate(LayoutIds.activity_splash, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A missing view breaks out with id still naming it, so the first absent view in lookup order
    // is reported.
    missingId: {
      id = ViewIds.imgEu;
      FrameLayout imageEu = ViewBindings.findChildViewById(rootView, id);
      if (imageEu == null) {
        break missingId;
      }

      id = ViewIds.initialLoader;
      LinearLayout initialLoader = ViewBindings.findChildViewById(rootView, id);
      if (initialLoader == null) {
        break missingId;
      }

      // No id is set for container because nothing is searched; the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ViewIds.updateAppLayout;
      View updateAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateAppLayout == null) {
        break missingId;
      }
      // Wraps the included layout's root in UpdateAppBinding, whose bind runs its own lookups.
      UpdateAppBinding binding_updateAppLayout = UpdateAppBinding.bind(updateAppLayout);

      return new SplashBinding((RelativeLayout) rootView, imageEu, initialLoader, container,
          binding_updateAppLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
