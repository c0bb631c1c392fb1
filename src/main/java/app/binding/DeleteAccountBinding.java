/*
 * Exposes the views of the delete-account screen: an app bar and toolbar, a password field with
 * its error text, delete and OK buttons, two LinearLayout panels, and two nested bindings for
 * included layouts. bind resolves fourteen children one by one. For the two included layouts, it
 * finds the included root by id and hands it to that layout's own binding class, so their inner
 * views are checked there. The first lookup that returns null stops the sequence and raises an
 * error naming that id. Constructor arguments follow the order in which bind builds them, which
 * differs from the field order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class DeleteAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnDeleteAccount;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final TextView deleteAccountSuccessInfo;

  /**
   * Holds a nested binding for the included description layout rather than a raw View.
   */
  @NonNull
  public final DeleteAccountInfoBinding descriptionView;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final Guideline guidelineVertical1;

  @NonNull
  public final Guideline guidelineVertical2;

  @NonNull
  public final TextView inputError;

  @NonNull
  public final LinearLayout layoutDeleteAccount;

  @NonNull
  public final LinearLayout layoutDeleteAccountSuccess;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final RefreshLoaderBinding refreshLoader;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters arrive in bind's lookup order, not field order, so deleteAccountSuccessInfo,
   * inputError and descriptionView come last. The two Guidelines, the two MaterialButtons, the two
   * LinearLayouts and the two TextViews each share a type, so a swap inside a pair compiles and
   * misbinds.
   */
  public DeleteAccountBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnDeleteAccount, @NonNull MaterialButton btnOk,
      @NonNull TextInputEditText etPassword, @NonNull Guideline guidelineVertical1,
      @NonNull Guideline guidelineVertical2, @NonNull LinearLayout layoutDeleteAccount,
      @NonNull LinearLayout layoutDeleteAccountSuccess, @NonNull TextInputLayout layoutPassword,
      @NonNull RefreshLoaderBinding refreshLoader, @NonNull Toolbar toolbar,
      @NonNull TextView deleteAccountSuccessInfo, @NonNull TextView inputError,
      @NonNull DeleteAccountInfoBinding descriptionView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnOk = btnOk;
    this.deleteAccountSuccessInfo = deleteAccountSuccessInfo;
    this.descriptionView = descriptionView;
    this.etPassword = etPassword;
    this.guidelineVertical1 = guidelineVertical1;
    this.guidelineVertical2 = guidelineVertical2;
    this.inputError = inputError;
    this.layoutDeleteAccount = layoutDeleteAccount;
    this.layoutDeleteAccountSuccess = layoutDeleteAccountSuccess;
    this.layoutPassword = layoutPassword;
    this.refreshLoader = refreshLoader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means no layout params are derived for the root and the new
    // tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params. addView requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups stop at the first null. If etPasswordUser and toolbar are both missing,
    // etPasswordUser is reported, since it is searched fourth and toolbar eleventh.
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.btnDeleteAccount;
      MaterialButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = ViewIds.btnOk;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = ViewIds.etPasswordUser;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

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

      id = ViewIds.layoutDeleteAccount;
      LinearLayout layoutDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeleteAccount == null) {
        break missingId;
      }

      id = ViewIds.layoutDeleteAccountSuccess;
      LinearLayout layoutDeleteAccountSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeleteAccountSuccess == null) {
        break missingId;
      }

      id = ViewIds.layoutPassword;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = ViewIds.refreshLoader;
      // Fetched as a plain View because only its presence is checked here; typing is left to the
      // nested binding.
      View refreshLoader = ViewBindings.findChildViewById(rootView, id);
      if (refreshLoader == null) {
        break missingId;
      }
      // RefreshLoaderBinding.bind handles the included layout's own children. Any exception it
      // throws passes straight out of this method, bypassing the missing-id message below.
      RefreshLoaderBinding binding_refreshLoader = RefreshLoaderBinding.bind(refreshLoader);

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvDeleteAccountSuccessInfo;
      TextView deleteAccountSuccessInfo = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountSuccessInfo == null) {
        break missingId;
      }

      id = ViewIds.tvInputError;
      TextView inputError = ViewBindings.findChildViewById(rootView, id);
      if (inputError == null) {
        break missingId;
      }

      // The lookup id and the field name differ: the view at viewDeleteAccountDescription ends up
      // in descriptionView.
      id = ViewIds.viewDeleteAccountDescription;
      View viewDeleteAccountDescription = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteAccountDescription == null) {
        break missingId;
      }
      // Same delegation as refreshLoader: the inner views of the description layout are handled by
      // DeleteAccountInfoBinding.bind, not here.
      DeleteAccountInfoBinding descriptionView = DeleteAccountInfoBinding.bind(viewDeleteAccountDescription);

      return new DeleteAccountBinding((ConstraintLayout) rootView, appBar, btnDeleteAccount, btnOk,
          etPassword, guidelineVertical1, guidelineVertical2, layoutDeleteAccount,
          layoutDeleteAccountSuccess, layoutPassword, binding_refreshLoader, toolbar,
          deleteAccountSuccessInfo, inputError, descriptionView);
    }
    // Reached only by a break, so id is the lookup that returned null. A failure inside a nested
    // bind never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
