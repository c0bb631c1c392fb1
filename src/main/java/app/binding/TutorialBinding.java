/*
 * Wraps an already-built tutorial view, finding a close button and a switch image beneath its
 * RelativeLayout root. There is no inflate method, so callers pass a view they obtained themselves
 * to bind, which throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.ViewIds;

public final class TutorialBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MaterialButton btnCloseTutorial;

  @NonNull
  public final ImageView switchTutorial;

  public TutorialBinding(@NonNull RelativeLayout rootLayout, @NonNull MaterialButton btnCloseTutorial,
      @NonNull ImageView switchTutorial) {
    this.rootLayout = rootLayout;
    this.btnCloseTutorial = btnCloseTutorial;
    this.switchTutorial = switchTutorial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The lookup uses ViewIds.btnCloseTutorial305, whose name does not match the field name.
      id = ViewIds.btnCloseTutorial305;
      MaterialButton btnCloseTutorial = ViewBindings.findChildViewById(view, id);
      if (btnCloseTutorial == null) {
        break missingId;
      }

      id = ViewIds.switchTutorial305;
      ImageView switchTutorial = ViewBindings.findChildViewById(view, id);
      if (switchTutorial == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed to bind is not a RelativeLayout.
      return new TutorialBinding((RelativeLayout) view, btnCloseTutorial, switchTutorial);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
