/*
 * Gives typed, fixed references to the views of the sign-up activity layout, whose root is a
 * CoordinatorLayout. Callers use inflate, which builds the layout and passes its root to bind, or
 * call bind on a root they already have. bind looks up twenty child views by id, in the same order
 * as the fields are declared, and constructs the holder only if all exist. The first missing view
 * aborts the lookup, and its resource name goes into the thrown exception, so every field of a
 * returned instance refers to a found view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpCheckboxesView;
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpDataView;

public final class SignUpBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnFacebook;

  @NonNull
  public final MaterialButton btnGoogle;

  @NonNull
  public final TextView btnLogIn;

  @NonNull
  public final MaterialButton btnRegistration;

  @NonNull
  public final EditText etEmailUser;

  @NonNull
  public final EditText etPasswordUser;

  @NonNull
  public final EditText etRepeatPasswordUser;

  @NonNull
  public final Guideline guidelineVertical1;

  @NonNull
  public final Guideline guidelineVertical2;

  @NonNull
  public final Guideline guidelineVertical3;

  @NonNull
  public final Guideline guidelineVertical4;

  @NonNull
  public final FrameLayout refreshLoader;

  @NonNull
  public final View regViewLine;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInputError;

  @NonNull
  public final SignUpCheckboxesView viewSignUpCheckboxes;

  @NonNull
  public final SignUpDataView viewSignUpData;

  /**
   * Takes twenty-one positional arguments, several of the same type; their order must match the
   * field list, and bind passes them in that order.
   */
  public SignUpBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialButton btnFacebook, @NonNull MaterialButton btnGoogle,
      @NonNull TextView btnLogIn, @NonNull MaterialButton btnRegistration,
      @NonNull EditText etEmailUser, @NonNull EditText etPasswordUser,
      @NonNull EditText etRepeatPasswordUser, @NonNull Guideline guidelineVertical1,
      @NonNull Guideline guidelineVertical2, @NonNull Guideline guidelineVertical3,
      @NonNull Guideline guidelineVertical4, @NonNull FrameLayout refreshLoader,
      @NonNull View regViewLine, @NonNull NestedScrollView scrollView, @NonNull TextView textView,
      @NonNull Toolbar toolbar, @NonNull TextView tvInputError,
      @NonNull SignUpCheckboxesView viewSignUpCheckboxes, @NonNull SignUpDataView viewSignUpData) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnLogIn = btnLogIn;
    this.btnRegistration = btnRegistration;
    this.etEmailUser = etEmailUser;
    this.etPasswordUser = etPasswordUser;
    this.etRepeatPasswordUser = etRepeatPasswordUser;
    this.guidelineVertical1 = guidelineVertical1;
    this.guidelineVertical2 = guidelineVertical2;
    this.guidelineVertical3 = guidelineVertical3;
    this.guidelineVertical4 = guidelineVertical4;
    this.refreshLoader = refreshLoader;
    this.regViewLine = regViewLine;
    this.scrollView = scrollView;
    this.textView = textView;
    this.toolbar = toolbar;
    this.tvInputError = tvInputError;
    this.viewSignUpCheckboxes = viewSignUpCheckboxes;
    this.viewSignUpData = viewSignUpData;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout root that bind received.
    return rootView;
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root; parent only
    // supplies layout params, and attachment happens below when asked for.
    View root = inflater.inflate(LayoutIds.activity_signup, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the throw below can name it.
    int id;
    // Breaking out skips the constructor and reaches the throw; the block cannot finish normally
    // because it ends with a return.
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.btnFacebook;
      MaterialButton btnFacebook = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = ViewIds.btnGoogle;
      MaterialButton btnGoogle = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = ViewIds.btnLogIn;
      TextView btnLogIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnLogIn == null) {
        break missingId;
      }

      id = ViewIds.btnRegistration;
      MaterialButton btnRegistration = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRegistration == null) {
        break missingId;
      }

      id = ViewIds.etEmailUser;
      EditText etEmailUser = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etEmailUser == null) {
        break missingId;
      }

      id = ViewIds.etPasswordUser;
      EditText etPasswordUser = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPasswordUser == null) {
        break missingId;
      }

      id = ViewIds.etRepeatPasswordUser;
      EditText etRepeatPasswordUser = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etRepeatPasswordUser == null) {
        break missingId;
      }

      id = ViewIds.guideline_vertical_1;
      Guideline guidelineVertical1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical1 == null) {
        break missingId;
      }

      id = ViewIds.guideline_vertical_2;
      Guideline guidelineVertical2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical2 == null) {
        break missingId;
      }

      id = ViewIds.guideline_vertical_3;
      Guideline guidelineVertical3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical3 == null) {
        break missingId;
      }

      id = ViewIds.guideline_vertical_4;
      Guideline guidelineVertical4 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical4 == null) {
        break missingId;
      }

      id = ViewIds.refreshLoader;
      FrameLayout refreshLoader = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLoader == null) {
        break missingId;
      }

      id = ViewIds.regViewLine;
      // No cast here: findChildViewById already returns View, so this lookup can only fail by
      // returning null.
      View regViewLine = ViewBindings.findChildViewById(rootView, id);
      if (regViewLine == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvInputError;
      TextView tvInputError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInputError == null) {
        break missingId;
      }

      id = ViewIds.viewSignUpCheckboxes;
      // Casting to the custom view class throws ClassCastException if the view with this id is of
      // an unrelated type.
      SignUpCheckboxesView viewSignUpCheckboxes =
          (SignUpCheckboxesView) ViewBindings.findChildViewById(rootView, id);
      if (viewSignUpCheckboxes == null) {
        break missingId;
      }

      id = ViewIds.viewSignUpData;
      SignUpDataView viewSignUpData = (SignUpDataView) ViewBindings.findChildViewById(rootView, id);
      if (viewSignUpData == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; other root types throw
      // ClassCastException here, after all twenty lookups have passed.
      return new SignUpBinding((CoordinatorLayout) rootView, appBarLayout, btnFacebook, btnGoogle,
          btnLogIn, btnRegistration, etEmailUser, etPasswordUser, etRepeatPasswordUser,
          guidelineVertical1, guidelineVertical2, guidelineVertical3, guidelineVertical4,
          refreshLoader, regViewLine, scrollView, textView, toolbar, tvInputError,
          viewSignUpCheckboxes, viewSignUpData);
    }
    // For example, if tvInputError is absent but all earlier views exist, id equals
    // ViewIds.tvInputError and the message ends with its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
