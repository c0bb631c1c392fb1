/*
 * Gives typed access to the three checkboxes of a signup layout under a ConstraintLayout root.
 * inflate builds the tree detached, and bind looks up the age, check-all and private-data boxes in
 * that order. bind produces a binding only when all three are found, and otherwise throws with the
 * first missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class SignupCheckboxesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkAge;

  @NonNull
  public final AppCompatCheckBox checkAll;

  @NonNull
  public final AppCompatCheckBox checkPrivateData;

  /**
   * All three parameters are AppCompatCheckBox, so mixing up their order compiles and silently
   * binds, for example, the age box to checkAll.
   */
  public SignupCheckboxesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkAge, @NonNull AppCompatCheckBox checkAll,
      @NonNull AppCompatCheckBox checkPrivateData) {
    this.rootView = rootView;
    this.checkAge = checkAge;
    this.checkAll = checkAll;
    this.checkPrivateData = checkPrivateData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupCheckboxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_signup_checkboxes, parent, false);
    // parent must be non-null whenever attachToParent is true, since the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupCheckboxesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // If cbAge is present but cbCheckAll and cbPrivateData are both missing, the break after the
    // second lookup leaves id at cbCheckAll, which is the name reported.
    missingId: {
      id = ViewIds.cbAge;
      AppCompatCheckBox checkAge = ViewBindings.findChildViewById(rootView, id);
      if (checkAge == null) {
        break missingId;
      }

      id = ViewIds.cbCheckAll;
      AppCompatCheckBox checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      id = ViewIds.cbPrivateData;
      AppCompatCheckBox checkPrivateData = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivateData == null) {
        break missingId;
      }

      return new SignupCheckboxesBinding((ConstraintLayout) rootView, checkAge, checkAll,
          checkPrivateData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
