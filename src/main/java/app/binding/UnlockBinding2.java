/*
 * Binds a layout whose LinearLayout root holds one unlock button; only bind is offered, so callers
 * must pass a view tree that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UnlockBinding2 implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialButton btnUnlock;

  public UnlockBinding2(@NonNull LinearLayout rootView, @NonNull MaterialButton btnUnlock) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockBinding2 bind(@NonNull View rootView) {
    // A single lookup needs no labeled block; a missing button is reported by its resource name
    // right here.
    int id = ViewIds.btnUnlock;
    MaterialButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
    if (btnUnlock == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new UnlockBinding2((LinearLayout) rootView, btnUnlock);
  }
}
