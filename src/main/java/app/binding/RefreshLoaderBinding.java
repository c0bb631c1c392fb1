package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of view_loader_dialog, the full-screen loader that login and account screens
 * include as refreshLoader. It has no child views to look up.
 */
public final class RefreshLoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RefreshLoaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshLoaderBinding bind(@NonNull View rootView) {
    return new RefreshLoaderBinding((FrameLayout) rootView);
  }
}
