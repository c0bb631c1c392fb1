/*
 * Binds an existing app-update view: bind looks up a button text, a logo frame and three title
 * texts beneath a ConstraintLayout root and returns them as final fields. Without inflate methods,
 * the caller supplies the view. Lookups stop at the first missing id, which is named in the thrown
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class UpdateAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView btnUpdateApp;

  /**
   * Typed as FrameLayout and found under ViewIds.iv_ding_logo; a different widget at that id would
   * throw ClassCastException at the assignment.
   */
  @NonNull
  public final FrameLayout ivLogo;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  public UpdateAppBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView btnUpdateApp,
      @NonNull FrameLayout ivLogo, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3) {
    this.rootLayout = rootLayout;
    this.btnUpdateApp = btnUpdateApp;
    this.ivLogo = ivLogo;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UpdateAppBinding bind(@NonNull View view) {
    // Remembers the id being resolved; the error path after the block reports it.
    int id;
    missingId: {
      id = ViewIds.btnUpdateApp;
      TextView btnUpdateApp = ViewBindings.findChildViewById(view, id);
      if (btnUpdateApp == null) {
        break missingId;
      }

      id = ViewIds.iv_ding_logo;
      FrameLayout ivLogo = ViewBindings.findChildViewById(view, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The three titles are checked in the order 1, 2, 3, so if tv_title_2 and tv_title_3 were
      // both missing only tv_title_2 would be reported.
      id = ViewIds.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(view, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = ViewIds.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(view, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = ViewIds.tv_title_3;
      TextView tvTitle3 = ViewBindings.findChildViewById(view, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the view is a ConstraintLayout.
      return new UpdateAppBinding((ConstraintLayout) view, btnUpdateApp, ivLogo, tvTitle1,
          tvTitle2, tvTitle3);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
