/*
 * Binds the first calendar item layout, a LinearLayout holding title, content and expiry-date
 * TextViews. inflate produces the detached tree, and bind resolves the three children in the order
 * content, expireDate, title. bind returns a binding only when all three exist and otherwise
 * throws with the resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class CalendarFirstItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView expireDate;

  @NonNull
  public final TextView title;

  /**
   * All three children are TextViews, so the compiler cannot catch a reordering of these
   * arguments. bind passes content, expireDate and title in this order.
   */
  public CalendarFirstItemBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView expireDate, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.expireDate = expireDate;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFirstItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_calendar_first, parent, false);
    // Only the caller can guarantee parent is non-null. Passing attachToParent true with a null
    // parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFirstItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.tvContentFirst;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.tvExpireDateFirst;
      TextView expireDate = ViewBindings.findChildViewById(rootView, id);
      if (expireDate == null) {
        break missingId;
      }

      id = ViewIds.tvTitleFirst;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here after all lookups have succeeded.
      return new CalendarFirstItemBinding((LinearLayout) rootView, content, expireDate, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
