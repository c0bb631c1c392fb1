/*
 * Wraps an already-inflated tutorial view whose root is a FrameLayout. It exposes a
 * MaterialButton, a FrameLayout, several LinearLayouts, two TextViews and a plain View as typed
 * fields. There is no inflate method; bind is the only factory, and it resolves each child by id
 * in a fixed order. It constructs the binding only when all are found and otherwise throws with
 * the name of the first missing id. Several field names differ from the ids they are read from, so
 * the lookup lines in bind show which id backs which field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TutorialLeafletBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Read from ViewIds.btnCloseTutorial302, not from an id that matches this field's name.
   */
  @NonNull
  public final MaterialButton closeTutorialButton;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llLink;

  @NonNull
  public final LinearLayout llRemove;

  @NonNull
  public final LinearLayout llTap;

  @NonNull
  public final TextView leaflet1Content;

  @NonNull
  public final TextView leaflet2Content;

  /**
   * Typed as a plain View and read from ViewIds.view2, so a view of any class carrying that id
   * satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Assigns the arguments directly with no checks; only bind ensures that none of them is null.
   */
  public TutorialLeafletBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton closeTutorialButton, @NonNull FrameLayout flTop,
      @NonNull LinearLayout llAdd, @NonNull LinearLayout llBottom, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llLink, @NonNull LinearLayout llRemove, @NonNull LinearLayout llTap,
      @NonNull TextView leaflet1Content, @NonNull TextView leaflet2Content,
      @NonNull View divider) {
    this.rootView = rootView;
    this.closeTutorialButton = closeTutorialButton;
    this.flTop = flTop;
    this.llAdd = llAdd;
    this.llBottom = llBottom;
    this.llInfo = llInfo;
    this.llLink = llLink;
    this.llRemove = llRemove;
    this.llTap = llTap;
    this.leaflet1Content = leaflet1Content;
    this.leaflet2Content = leaflet2Content;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialLeafletBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is set before every lookup, so a break leaves it at the failing one. For example, if
    // ll_remove is absent, id is ViewIds.ll_remove and the four lookups after it never run.
    missingId: {
      id = ViewIds.btnCloseTutorial302;
      MaterialButton closeTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (closeTutorialButton == null) {
        break missingId;
      }

      id = ViewIds.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = ViewIds.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = ViewIds.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = ViewIds.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = ViewIds.ll_link;
      LinearLayout llLink = ViewBindings.findChildViewById(rootView, id);
      if (llLink == null) {
        break missingId;
      }

      id = ViewIds.ll_remove;
      LinearLayout llRemove = ViewBindings.findChildViewById(rootView, id);
      if (llRemove == null) {
        break missingId;
      }

      id = ViewIds.ll_tap;
      LinearLayout llTap = ViewBindings.findChildViewById(rootView, id);
      if (llTap == null) {
        break missingId;
      }

      id = ViewIds.tv_tutorial_leaflet_1_content;
      TextView leaflet1Content = ViewBindings.findChildViewById(rootView, id);
      if (leaflet1Content == null) {
        break missingId;
      }

      id = ViewIds.tv_tutorial_leaflet_2_content;
      TextView leaflet2Content = ViewBindings.findChildViewById(rootView, id);
      if (leaflet2Content == null) {
        break missingId;
      }

      id = ViewIds.view2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every child was found, so a root of the
      // wrong type surfaces as ClassCastException only once all ids resolve.
      return new TutorialLeafletBinding((FrameLayout) rootView, closeTutorialButton, flTop, llAdd,
          llBottom, llInfo, llLink, llRemove, llTap, leaflet1Content, leaflet2Content, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
