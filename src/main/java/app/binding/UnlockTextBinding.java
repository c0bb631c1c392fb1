/*
 * Binds a layout with a ConstraintLayout root holding an unlock button and an info text; only bind
 * is offered, so the tree must already be inflated before binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UnlockTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton btnUnlock;

  /**
   * Bound from ViewIds.textView2; the field name does not match its id.
   */
  public final TextView infoText;

  public UnlockTextBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnUnlock,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockTextBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // The button is looked up first, so it is the view named in the exception when both are
    // missing.
    missingId: {
      id = ViewIds.btnUnlock;
      MaterialButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = ViewIds.textView2;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new UnlockTextBinding((ConstraintLayout) rootView, btnUnlock, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
