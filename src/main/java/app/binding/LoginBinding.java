/*
 * Binds a sign-in screen layout with a CoordinatorLayout root. The layout holds buttons, two text
 * inputs, guidelines, a scroll view, plain Views, and an included section bound through
 * RefreshLoaderBinding. inflate builds the tree and delegates to bind, which checks eighteen ids
 * in a fixed order. bind nests a RefreshLoaderBinding for one of them and throws, naming the first
 * id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class LoginBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The view passed to bind, cast to CoordinatorLayout; getRoot returns this same object.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnFacebook;

  @NonNull
  public final MaterialButton btnGoogle;

  @NonNull
  public final MaterialButton btnLogIn;

  /**
   * Typed as TextView, not MaterialButton, because bind casts this lookup to TextView.
   */
  @NonNull
  public final TextView btnRegistration;

  @NonNull
  public final MaterialButton btnRememberPassword;

  @NonNull
  public final EditText etEmailUser;

  @NonNull
  public final TextInputEditText etPasswordUser;

  @NonNull
  public final Guideline guidelineVertical1;

  @NonNull
  public final Guideline guidelineVertical2;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A nested binding rather than a view: bind finds the included root by id and hands it to
   * RefreshLoaderBinding.bind, so its own children are reached through this object.
   */
  @NonNull
  public final RefreshLoaderBinding refreshLoader;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInputError;

  /**
   * Kept as plain View because bind applies no cast to view2 or view3, so any view type satisfies
   * these ids.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  public LoginBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialButton btnFacebook, @NonNull MaterialButton btnGoogle,
      @NonNull MaterialButton btnLogIn, @NonNull TextView btnRegistration,
      @NonNull MaterialButton btnRememberPassword, @NonNull EditText etEmailUser,
      @NonNull TextInputEditText etPasswordUser, @NonNull Guideline guidelineVertical1,
      @NonNull Guideline guidelineVertical2, @NonNull TextInputLayout layoutPassword,
      @NonNull NestedScrollView nestedScrollView, @NonNull RefreshLoaderBinding refreshLoader,
      @NonNull TextView textView, @NonNull Toolbar toolbar, @NonNull TextView tvInputError,
      @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnLogIn = btnLogIn;
    this.btnRegistration = btnRegistration;
    this.btnRememberPassword = btnRememberPassword;
    this.etEmailUser = etEmailUser;
    this.etPasswordUser = etPasswordUser;
    this.guidelineVertical1 = guidelineVertical1;
    this.guidelineVertical2 = guidelineVertical2;
    this.layoutPassword = layoutPassword;
    this.nestedScrollView = nestedScrollView;
    this.refreshLoader = refreshLoader;
    this.textView = textView;
    this.toolbar = toolbar;
    this.tvInputError = tvInputError;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater with attach false so it can build layout params; addView
   * attaches explicitly and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Example: if every view up to etPasswordUser exists but the first guideline does not, id
    // holds ViewIds.guideline_vertical_1 and the message names that underscored entry, not the
    // field name guidelineVertical1.
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.btnFacebook;
      MaterialButton btnFacebook = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = ViewIds.btnGoogle;
      MaterialButton btnGoogle = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = ViewIds.btnLogIn;
      MaterialButton btnLogIn = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnLogIn == null) {
        break missingId;
      }

      id = ViewIds.btnRegistration;
      TextView btnRegistration = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnRegistration == null) {
        break missingId;
      }

      id = ViewIds.btnRememberPassword;
      MaterialButton btnRememberPassword = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnRememberPassword == null) {
        break missingId;
      }

      id = ViewIds.etEmailUser;
      EditText etEmailUser = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etEmailUser == null) {
        break missingId;
      }

      id = ViewIds.etPasswordUser;
      TextInputEditText etPasswordUser = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etPasswordUser == null) {
        break missingId;
      }

      id = ViewIds.guideline_vertical_1;
      Guideline guidelineVertical1 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical1 == null) {
        break missingId;
      }

      id = ViewIds.guideline_vertical_2;
      Guideline guidelineVertical2 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical2 == null) {
        break missingId;
      }

      id = ViewIds.layoutPassword;
      TextInputLayout layoutPassword = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = ViewIds.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence matters here; its typed children are
      // resolved by the nested bind below.
      id = ViewIds.refreshLoader;
      View refreshLoader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (refreshLoader == null) {
        break missingId;
      }
      // Runs before textView and the later ids are looked up, so any exception it throws surfaces
      // ahead of a missing textView, toolbar, tvInputError, view2 or view3.
      RefreshLoaderBinding binding_refreshLoader = RefreshLoaderBinding.bind(refreshLoader);

      id = ViewIds.textView;
      TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvInputError;
      TextView tvInputError = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvInputError == null) {
        break missingId;
      }

      id = ViewIds.view2;
      // No cast is applied, so these last two lookups can only fail by absence, never by type.
      View view2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = ViewIds.view3;
      View view3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a CoordinatorLayout throws ClassCastException
      // only after all eighteen ids resolve.
      return new LoginBinding((CoordinatorLayout) rootView,
          appBarLayout, btnFacebook, btnGoogle, btnLogIn,
          btnRegistration, btnRememberPassword, etEmailUser,
          etPasswordUser, guidelineVertical1,
          guidelineVertical2, layoutPassword, nestedScrollView,
          binding_refreshLoader, textView, toolbar,
          tvInputError, view2, view3);
    }
    // getResourceName yields package:type/entry for the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
