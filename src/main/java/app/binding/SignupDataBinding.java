/*
 * Gives typed access to a ConstraintLayout block of six TextViews used for signup data sections.
 * inflate builds it from LayoutIds.view_signup_data and passes the root to bind, attaching to
 * parent only when asked. bind finds the six views by ID in a fixed order, stops at the first it
 * cannot find, and throws a NullPointerException with that view's resource name. The constructor
 * only stores references, so a binding made by bind always has all six set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class SignupDataBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAdditionalInformation;

  @NonNull
  public final TextView tvAdministrationData;

  @NonNull
  public final TextView tvLegalBasis;

  @NonNull
  public final TextView tvPurposeData;

  @NonNull
  public final TextView tvRecipientsData;

  @NonNull
  public final TextView tvYourRights;

  /**
   * Every parameter after the root is a TextView, so argument order is the only thing keeping each
   * section in its field; the call in bind follows this order.
   */
  public SignupDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAdditionalInformation, @NonNull TextView tvAdministrationData,
      @NonNull TextView tvLegalBasis, @NonNull TextView tvPurposeData,
      @NonNull TextView tvRecipientsData, @NonNull TextView tvYourRights) {
    this.rootView = rootView;
    this.tvAdditionalInformation = tvAdditionalInformation;
    this.tvAdministrationData = tvAdministrationData;
    this.tvLegalBasis = tvLegalBasis;
    this.tvPurposeData = tvPurposeData;
    this.tvRecipientsData = tvRecipientsData;
    this.tvYourRights = tvYourRights;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent leads to a separate addView,
    // which fails when parent is null.
    View root = inflater.inflate(LayoutIds.view_signup_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupDataBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Lookups follow field order, from tvAdditionalInformation to tvYourRights; id is set before
    // each search so that leaving the block early keeps the ID that failed.
    missingId: {
      id = ViewIds.tvAdditionalInformation;
      TextView tvAdditionalInformation = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalInformation == null) {
        break missingId;
      }

      id = ViewIds.tvAdministrationData;
      TextView tvAdministrationData = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAdministrationData == null) {
        break missingId;
      }

      id = ViewIds.tvLegalBasis;
      TextView tvLegalBasis = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLegalBasis == null) {
        break missingId;
      }

      id = ViewIds.tvPurposeData;
      TextView tvPurposeData = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPurposeData == null) {
        break missingId;
      }

      id = ViewIds.tvRecipientsData;
      TextView tvRecipientsData = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvRecipientsData == null) {
        break missingId;
      }

      id = ViewIds.tvYourRights;
      TextView tvYourRights = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvYourRights == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; the root cast happens last, so a
      // root that is not a ConstraintLayout fails here with a ClassCastException.
      return new SignupDataBinding((ConstraintLayout) rootView, tvAdditionalInformation,
          tvAdministrationData, tvLegalBasis, tvPurposeData, tvRecipientsData, tvYourRights);
    }
    // id holds the ID that was not found, and getResourceName turns it into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
