/*
 * Gives typed access to one contractor card laid out in a ConstraintLayout: a navigate button, a
 * barrier, two icons, name, address, city and distance texts, and an hours text with a title text
 * for six weekdays. inflate builds the tree from LayoutIds.item_contractor_map and hands the root
 * to bind. bind looks up all twenty children by ID in a fixed order, stops at the first one it
 * cannot find, and throws a NullPointerException naming that ID. Only a fully resolved card
 * reaches the constructor, which just stores the references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ContractorMapItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNavigate;

  /**
   * A Barrier is a ConstraintLayout helper rather than drawn content, but bind still requires it
   * like every other child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier centerBarrier;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCityPostCode;

  @NonNull
  public final TextView tvContractorName;

  @NonNull
  public final TextView tvDistance;

  /**
   * Each listed weekday has a matching Hours and Title field; a new day row needs a field, a
   * constructor parameter, an assignment and a lookup in bind, each in the same order.
   */
  @NonNull
  public final TextView tvFridayHours;

  @NonNull
  public final TextView tvFridayTitle;

  @NonNull
  public final TextView tvMondayHours;

  @NonNull
  public final TextView tvMondayTitle;

  @NonNull
  public final TextView tvSaturdayHours;

  @NonNull
  public final TextView tvSaturdayTitle;

  @NonNull
  public final TextView tvThursdayHours;

  @NonNull
  public final TextView tvThursdayTitle;

  @NonNull
  public final TextView tvTuesdayHours;

  @NonNull
  public final TextView tvTuesdayTitle;

  @NonNull
  public final TextView tvWednesdayHours;

  @NonNull
  public final TextView tvWednesdayTitle;

  /**
   * All twenty-one parameters are positional and most are TextView, so two day fields passed in
   * the wrong order still compile; the call in bind lists them in exactly this parameter order.
   */
  public ContractorMapItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNavigate, @NonNull Barrier centerBarrier,
      @NonNull ImageView ivClock, @NonNull ImageView ivLocation, @NonNull TextView tvAddress,
      @NonNull TextView tvCityPostCode, @NonNull TextView tvContractorName,
      @NonNull TextView tvDistance, @NonNull TextView tvFridayHours,
      @NonNull TextView tvFridayTitle, @NonNull TextView tvMondayHours,
      @NonNull TextView tvMondayTitle, @NonNull TextView tvSaturdayHours,
      @NonNull TextView tvSaturdayTitle, @NonNull TextView tvThursdayHours,
      @NonNull TextView tvThursdayTitle, @NonNull TextView tvTuesdayHours,
      @NonNull TextView tvTuesdayTitle, @NonNull TextView tvWednesdayHours,
      @NonNull TextView tvWednesdayTitle) {
    this.rootView = rootView;
    this.btnNavigate = btnNavigate;
    this.centerBarrier = centerBarrier;
    this.ivClock = ivClock;
    this.ivLocation = ivLocation;
    this.tvAddress = tvAddress;
    this.tvCityPostCode = tvCityPostCode;
    this.tvContractorName = tvContractorName;
    this.tvDistance = tvDistance;
    this.tvFridayHours = tvFridayHours;
    this.tvFridayTitle = tvFridayTitle;
    this.tvMondayHours = tvMondayHours;
    this.tvMondayTitle = tvMondayTitle;
    this.tvSaturdayHours = tvSaturdayHours;
    this.tvSaturdayTitle = tvSaturdayTitle;
    this.tvThursdayHours = tvThursdayHours;
    this.tvThursdayTitle = tvThursdayTitle;
    this.tvTuesdayHours = tvTuesdayHours;
    this.tvTuesdayTitle = tvTuesdayTitle;
    this.tvWednesdayHours = tvWednesdayHours;
    this.tvWednesdayTitle = tvWednesdayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation passes false for attaching and then calls addView itself when asked, so parent must
   * not be null if attachToParent is true.
   */
  @NonNull
  public static ContractorMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_contractor_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its ID into id before searching, so when the labeled block is left early id
   * holds the ID of the view that was not found.
   */
  @NonNull
  public static ContractorMapItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = ViewIds.btnNavigate;
      MaterialButton btnNavigate = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnNavigate == null) {
        break missingId;
      }

      id = ViewIds.centerBarrier;
      // The cast follows the lookup, so a view with the right ID but the wrong class fails with a
      // ClassCastException rather than the missing-view message.
      Barrier centerBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (centerBarrier == null) {
        break missingId;
      }

      id = ViewIds.ivClock;
      ImageView ivClock = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = ViewIds.ivLocation;
      ImageView ivLocation = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = ViewIds.tvAddress;
      TextView tvAddress = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = ViewIds.tvCityPostCode;
      TextView tvCityPostCode = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCityPostCode == null) {
        break missingId;
      }

      id = ViewIds.tvContractorName;
      TextView tvContractorName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvContractorName == null) {
        break missingId;
      }

      id = ViewIds.tvDistance;
      TextView tvDistance = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      // The day lookups run in alphabetical order of field name, not weekday order: if
      // tvMondayHours and tvFridayTitle were both absent, the message would name tvFridayTitle,
      // since Friday is checked first.
      id = ViewIds.tvFridayHours;
      TextView tvFridayHours = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvFridayHours == null) {
        break missingId;
      }

      id = ViewIds.tvFridayTitle;
      TextView tvFridayTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvFridayTitle == null) {
        break missingId;
      }

      id = ViewIds.tvMondayHours;
      TextView tvMondayHours = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMondayHours == null) {
        break missingId;
      }

      id = ViewIds.tvMondayTitle;
      TextView tvMondayTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMondayTitle == null) {
        break missingId;
      }

      id = ViewIds.tvSaturdayHours;
      TextView tvSaturdayHours = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSaturdayHours == null) {
        break missingId;
      }

      id = ViewIds.tvSaturdayTitle;
      TextView tvSaturdayTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSaturdayTitle == null) {
        break missingId;
      }

      id = ViewIds.tvThursdayHours;
      TextView tvThursdayHours = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvThursdayHours == null) {
        break missingId;
      }

      id = ViewIds.tvThursdayTitle;
      TextView tvThursdayTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvThursdayTitle == null) {
        break missingId;
      }

      id = ViewIds.tvTuesdayHours;
      TextView tvTuesdayHours = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTuesdayHours == null) {
        break missingId;
      }

      id = ViewIds.tvTuesdayTitle;
      TextView tvTuesdayTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTuesdayTitle == null) {
        break missingId;
      }

      id = ViewIds.tvWednesdayHours;
      TextView tvWednesdayHours = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvWednesdayHours == null) {
        break missingId;
      }

      id = ViewIds.tvWednesdayTitle;
      TextView tvWednesdayTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvWednesdayTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; the root is cast to
      // ConstraintLayout here, so a different root type fails with a ClassCastException.
      return new ContractorMapItemBinding((ConstraintLayout) rootView, btnNavigate, centerBarrier,
          ivClock, ivLocation, tvAddress, tvCityPostCode, tvContractorName, tvDistance,
          tvFridayHours, tvFridayTitle, tvMondayHours, tvMondayTitle, tvSaturdayHours,
          tvSaturdayTitle, tvThursdayHours, tvThursdayTitle, tvTuesdayHours, tvTuesdayTitle,
          tvWednesdayHours, tvWednesdayTitle);
    }
    // getResourceName turns the numeric ID into its full package, type and entry name, so the
    // exception message names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
