/*
 * Wraps a view that must itself be a FrameLayout, exposing it both as the root and as frame, with
 * no inflation step.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return this.rootView;
  }

  public FrameBinding(FrameLayout frameLayout, FrameLayout frame) {
    this.rootView = frameLayout;
    this.frame = frame;
  }

  @NonNull
  public static FrameBinding bind(View view) {
    // The explicit null check gives a NullPointerException with the message rootView. A view that
    // is not a FrameLayout instead fails the cast with ClassCastException.
    if (view == null) {
      throw new NullPointerException("rootView");
    } else {
      // The root view is also the bound frame.
      FrameLayout frameLayout = (FrameLayout) view;
      return new FrameBinding(frameLayout, frameLayout);
    }
  }
}
