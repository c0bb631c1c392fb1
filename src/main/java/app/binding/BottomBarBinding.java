/*
 * Wraps an already inflated bottom bar view with typed fields for its four children. There is no
 * inflate method, so the caller inflates the layout itself and passes its root to bind, which
 * checks the children in a fixed order and throws naming the first one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class BottomBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView closeMore;

  @NonNull
  public final TextView showMore;

  @NonNull
  public final TextView showMoreWithDrawable;

  /**
   * Nothing here checks that the children belong to rootView; that link is guaranteed only when
   * the instance comes from bind.
   */
  public BottomBarBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout bottomBar,
      @NonNull ImageView closeMore, @NonNull TextView showMore,
      @NonNull TextView showMoreWithDrawable) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.closeMore = closeMore;
    this.showMore = showMore;
    this.showMoreWithDrawable = showMoreWithDrawable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBarBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a break leaves it holding the id of the missing
    // child.
    missingId: {
      id = ViewIds.clBottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.ivCloseMore;
      ImageView closeMore = ViewBindings.findChildViewById(rootView, id);
      if (closeMore == null) {
        break missingId;
      }

      id = ViewIds.tvShowMore;
      TextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = ViewIds.tvShowMoreWithDrawable;
      TextView showMoreWithDrawable = ViewBindings.findChildViewById(rootView, id);
      if (showMoreWithDrawable == null) {
        break missingId;
      }

      // The root given to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new BottomBarBinding((LinearLayout) rootView, bottomBar, closeMore, showMore,
          showMoreWithDrawable);
    }
    // Converts the id to its resource name so the exception says which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
