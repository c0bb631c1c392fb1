/*
 * Binds the social sign-up activity layout, including four vertical guidelines, a loader frame, an
 * error text and two app-specific views for sign-up data and checkboxes. Both inflate overloads
 * create the tree detached, optionally attach it and then call bind, which runs thirteen lookups
 * in field order and throws on the first missing one. The returned holder keeps every view in a
 * final field, so callers reach custom views such as SignUpDataView directly without casting.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpCheckboxesView;
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpDataView;

public final class SignUpSocialBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  /**
   * Bound as TextView, so the layout may use any TextView subclass under this id.
   */
  public final TextView btnLogIn;

  public final MaterialButton btnRegistration;

  /**
   * Guidelines are bound like any other child, so a layout lacking any of the four fails in bind.
   */
  public final Guideline guidelineVertical1;

  public final Guideline guidelineVertical2;

  public final Guideline guidelineVertical3;

  public final Guideline guidelineVertical4;

  public final FrameLayout refreshLoader;

  public final View regViewLine;

  public final Toolbar toolbar;

  public final TextView tvInputError;

  /**
   * The generic lookup is cast to SignUpCheckboxesView on assignment, so a different view class
   * under this id throws ClassCastException rather than reaching the null check; the same holds
   * for viewSignUpData.
   */
  public final SignUpCheckboxesView viewSignUpCheckboxes;

  public final SignUpDataView viewSignUpData;

  public SignUpSocialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView btnLogIn,
      @NonNull MaterialButton btnRegistration, @NonNull Guideline guidelineVertical1,
      @NonNull Guideline guidelineVertical2, @NonNull Guideline guidelineVertical3,
      @NonNull Guideline guidelineVertical4, @NonNull FrameLayout refreshLoader,
      @NonNull View regViewLine, @NonNull Toolbar toolbar, @NonNull TextView tvInputError,
      @NonNull SignUpCheckboxesView viewSignUpCheckboxes, @NonNull SignUpDataView viewSignUpData) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnLogIn = btnLogIn;
    this.btnRegistration = btnRegistration;
    this.guidelineVertical1 = guidelineVertical1;
    this.guidelineVertical2 = guidelineVertical2;
    this.guidelineVertical3 = guidelineVertical3;
    this.guidelineVertical4 = guidelineVertical4;
    this.refreshLoader = refreshLoader;
    this.regViewLine = regViewLine;
    this.toolbar = toolbar;
    this.tvInputError = tvInputError;
    this.viewSignUpCheckboxes = viewSignUpCheckboxes;
    this.viewSignUpData = viewSignUpData;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-specific layout params are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the activity root, not the parent, reaches bind; the parent only
    // shapes layout params.
    View root = inflater.inflate(LayoutIds.activity_signup_social, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, else this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpSocialBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A failed lookup leaves id on that view and breaks past the constructor, so only the first
    // missing view in field order is reported.
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.btnLogIn;
      TextView btnLogIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLogIn == null) {
        break missingId;
      }

      id = ViewIds.btnRegistration;
      MaterialButton btnRegistration = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistration == null) {
        break missingId;
      }

      // Guideline ids use underscored names while the fields are camel case, so match them by
      // their number.
      id = ViewIds.guideline_vertical_1;
      Guideline guidelineVertical1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical1 == null) {
        break missingId;
      }

      id = ViewIds.guideline_vertical_2;
      Guideline guidelineVertical2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical2 == null) {
        break missingId;
      }

      id = ViewIds.guideline_vertical_3;
      Guideline guidelineVertical3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical3 == null) {
        break missingId;
      }

      id = ViewIds.guideline_vertical_4;
      Guideline guidelineVertical4 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical4 == null) {
        break missingId;
      }

      id = ViewIds.refreshLoader;
      FrameLayout refreshLoader = ViewBindings.findChildViewById(rootView, id);
      if (refreshLoader == null) {
        break missingId;
      }

      id = ViewIds.regViewLine;
      View regViewLine = ViewBindings.findChildViewById(rootView, id);
      if (regViewLine == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvInputError;
      TextView tvInputError = ViewBindings.findChildViewById(rootView, id);
      if (tvInputError == null) {
        break missingId;
      }

      id = ViewIds.viewSignUpCheckboxes;
      SignUpCheckboxesView viewSignUpCheckboxes = ViewBindings.findChildViewById(rootView, id);
      if (viewSignUpCheckboxes == null) {
        break missingId;
      }

      id = ViewIds.viewSignUpData;
      SignUpDataView viewSignUpData = ViewBindings.findChildViewById(rootView, id);
      if (viewSignUpData == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups passed; the cast requires a CoordinatorLayout
      // root.
      return new SignUpSocialBinding((CoordinatorLayout) rootView, appBarLayout, btnLogIn,
          btnRegistration, guidelineVertical1, guidelineVertical2, guidelineVertical3,
          guidelineVertical4, refreshLoader, regViewLine, toolbar, tvInputError,
          viewSignUpCheckboxes, viewSignUpData);
    }
    // getResourceName converts the recorded id into its package:type/entry name so the exception
    // identifies which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
