/*
 * Gives typed, fixed references to a LinearLayout-rooted layout that holds an unlock button and
 * its text; bind finds both children by id and throws naming the first absent one.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UnlockBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnUnlock;

  @NonNull
  public final TextView tvUnlock;

  public UnlockBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnUnlock,
      @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked before the text, so if both are missing the message names btnUnlock.
      id = ViewIds.btnUnlock;
      MaterialButton btnUnlock = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = ViewIds.tvUnlock;
      TextView tvUnlock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException after both lookups succeed.
      return new UnlockBinding((LinearLayout) rootView, btnUnlock, tvUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
