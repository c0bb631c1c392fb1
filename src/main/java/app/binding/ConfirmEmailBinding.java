/*
 * Binds the confirm-email activity layout to a holder of its app bar, toolbar, close button and
 * text views. Both inflate overloads create the tree detached, optionally add it to a parent and
 * then call bind, which looks up each child in field order and throws on the first one that is
 * absent. Every field is final and set once, so one instance stays tied to the tree it was bound
 * from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConfirmEmailBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final MaterialButton btnClose;

  public final Toolbar toolbar;

  /**
   * Bound from ViewIds.tvConfirmEmail; this and the three TextView fields after it drop the tv
   * prefix their ids carry, which matters when matching fields to layout ids.
   */
  public final TextView confirmEmail;

  public final TextView confirmYourEmail;

  public final TextView sendInfo;

  public final TextView toEndConfirm;

  public ConfirmEmailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnClose,
      @NonNull Toolbar toolbar, @NonNull TextView confirmEmail, @NonNull TextView confirmYourEmail,
      @NonNull TextView sendInfo, @NonNull TextView toEndConfirm) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnClose = btnClose;
    this.toolbar = toolbar;
    this.confirmEmail = confirmEmail;
    this.confirmYourEmail = confirmYourEmail;
    this.sendInfo = sendInfo;
    this.toEndConfirm = toEndConfirm;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflater returns the layout root rather than the parent; the
    // parent still shapes the layout params.
    View root = inflater.inflate(LayoutIds.activity_confirm_email, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmEmailBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Any failed lookup jumps past the constructor with id naming that view, so the first missing
    // view in field order is the one reported.
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvConfirmEmail;
      TextView confirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmail == null) {
        break missingId;
      }

      id = ViewIds.tvConfirmYourEmail;
      TextView confirmYourEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmYourEmail == null) {
        break missingId;
      }

      id = ViewIds.tvSendInfo;
      TextView sendInfo = ViewBindings.findChildViewById(rootView, id);
      if (sendInfo == null) {
        break missingId;
      }

      id = ViewIds.tvToEndConfirm;
      TextView toEndConfirm = ViewBindings.findChildViewById(rootView, id);
      if (toEndConfirm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new ConfirmEmailBinding((CoordinatorLayout) rootView, appBarLayout, btnClose, toolbar,
          confirmEmail, confirmYourEmail, sendInfo, toEndConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
