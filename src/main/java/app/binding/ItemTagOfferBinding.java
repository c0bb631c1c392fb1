/*
 * Wraps one tag offer item: a RelativeLayout root with a name TextView and a switch ImageView.
 * inflate creates it from LayoutIds.item_tag_offer and bind finds the two children by id. bind
 * exposes the root a second time as tagTop. If either child is missing, bind throws with the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ItemTagOfferBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tagName;

  /**
   * Holds the same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final RelativeLayout tagTop;

  @NonNull
  public final ImageView tagSwitch;

  public ItemTagOfferBinding(@NonNull RelativeLayout rootView, @NonNull TextView tagName,
      @NonNull RelativeLayout tagTop, @NonNull ImageView tagSwitch) {
    this.rootView = rootView;
    this.tagName = tagName;
    this.tagTop = tagTop;
    this.tagSwitch = tagSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutIds.item_tag_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagOfferBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      id = ViewIds.tagName;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      // No lookup here: tagTop is the root itself, so it cannot be missing and id is not updated
      // for it.
      RelativeLayout tagTop = (RelativeLayout) rootView;

      id = ViewIds.tagSwitch;
      // If this fails, id was set just above to ViewIds.tagSwitch, so the error names tagSwitch,
      // not tagName.
      ImageView tagSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tagSwitch == null) {
        break missingId;
      }

      // Both rootView and tagTop receive the same cast root, so any root that is not a
      // RelativeLayout already failed at the cast above.
      return new ItemTagOfferBinding((RelativeLayout) rootView, tagName, tagTop, tagSwitch);
    }
    // Only tagName or tagSwitch can reach this point, since tagTop is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
