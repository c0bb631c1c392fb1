/*
 * Wraps an existing view tree whose root is a LinearLayout holding a floating action button. Only
 * bind is offered, so the caller must already have the view, for example from an include in
 * another layout. bind finds the button by id and fails with an exception naming the id if it is
 * absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.ViewIds;

public final class GoToLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton goToLinkIcon;

  public GoToLinkBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton goToLinkIcon) {
    this.rootView = rootView;
    this.goToLinkIcon = goToLinkIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoToLinkBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      id = ViewIds.goToLinkIcon;
      // Searched among rootView's descendants, not rootView itself.
      FloatingActionButton goToLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (goToLinkIcon == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or the cast throws ClassCastException.
      return new GoToLinkBinding((LinearLayout) rootView, goToLinkIcon);
    }
    // Only goToLinkIcon is looked up, so any failure here names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
