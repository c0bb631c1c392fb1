/*
 * Binds the item_calendar layout. inflate builds the view tree and passes its root to bind, which
 * finds five required children below the RelativeLayout root and wraps them, with the root, in one
 * immutable holder. A lookup that returns null ends the search, and bind throws a
 * NullPointerException whose message carries that view's resource name, so no half-filled instance
 * is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalendarItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIsOpen;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvMessage;

  public CalendarItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIsOpen,
      @NonNull LinearLayout llTitle, @NonNull TextView tvContent, @NonNull TextView tvExpireDate,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivIsOpen = ivIsOpen;
    this.llTitle = llTitle;
    this.tvContent = tvContent;
    this.tvExpireDate = tvExpireDate;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflated root gets layout parameters suited to that parent. It
    // is attached only by the addView call below, when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order. For example, if ivIsOpen is found but llTitle is not, id still
      // holds ViewIds.llTitle when the block is left, and the error names that resource.
      id = ViewIds.ivIsOpen;
      ImageView ivIsOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivIsOpen == null) {
        break missingId;
      }

      id = ViewIds.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = ViewIds.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tvExpireDate;
      TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = ViewIds.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new CalendarItemBinding((RelativeLayout) rootView, ivIsOpen, llTitle, tvContent,
          tvExpireDate, tvMessage);
    }
    // getResourceName turns the numeric id into its resource name for the message. If the id is
    // unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
