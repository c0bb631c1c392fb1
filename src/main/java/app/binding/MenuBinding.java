/*
 * Binds the menu layout, a ConstraintLayout root with account, location, calendar, liked-products,
 * contact, privacy and rate-us sections, to 38 typed child-view fields plus the root. Both inflate
 * overloads build the tree from the activity menu layout and pass its root to bind. bind looks up
 * every child by id in constructor order and casts each to its field type. The first absent id
 * stops the lookups and becomes the message of a NullPointerException, so the constructor is
 * reached from bind only with all 38 views found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuBinding implements ViewBinding {
  /**
   * Top-level layout returned by getRoot; bind takes it from its argument rather than from a
   * lookup.
   */
  public final ConstraintLayout root;

  public final ImageView accountArrowUp;

  public final AppBarLayout appBarLayout;

  public final ImageView arrow;

  public final FrameLayout flAccount;

  public final FrameLayout flLocation;

  public final ImageView ivLocation;

  /**
   * Despite the ll prefix this is a RelativeLayout, and llAccountOpen below is a ConstraintLayout;
   * bind casts to these exact types, so the layout element and this declaration must change
   * together.
   */
  public final RelativeLayout llAccountClose;

  public final ConstraintLayout llAccountOpen;

  public final LinearLayout llCalendar;

  public final LinearLayout llContactToUs;

  public final LinearLayout llLikedProducts;

  public final LinearLayout llNoAccount;

  public final LinearLayout llPrivacy;

  public final LinearLayout llRateUs;

  public final LinearLayout llRegisterAccount;

  /**
   * Declared as a FrameLayout, and bind casts the loadingSpinner id to FrameLayout accordingly.
   */
  public final FrameLayout loadingSpinner;

  public final NestedScrollView nestedScrollView;

  /**
   * rlLocation and rlNoLocation are separate required views; bind fails if the layout holds only
   * one of them.
   */
  public final RelativeLayout rlLocation;

  public final RelativeLayout rlNoLocation;

  public final Toolbar toolbar;

  public final TextView tvAccountClose;

  public final TextView tvAccountOpen;

  public final TextView tvCalendar;

  public final TextView tvChangePassword;

  public final TextView tvCity;

  public final TextView tvContactToUs;

  public final TextView tvCopyright;

  public final TextView tvDeleteAccount;

  public final TextView tvLikeProducts;

  public final TextView tvLocation;

  public final TextView tvLogIn;

  public final TextView tvLogOut;

  public final TextView tvNoLocation;

  public final TextView tvPrivatePolitic;

  public final TextView tvRateUs;

  public final TextView tvSignIn;

  /**
   * The last two fields are plain View, so any element class works for them and no cast can fail.
   */
  public final View viewAccountSettings;

  public final View viewChangePassword;

  /**
   * The constructor stores its 39 arguments without checking them; only bind ensures they are
   * non-null and match the layout.
   */
  public MenuBinding(ConstraintLayout rootView, ImageView accountArrowUp,
      AppBarLayout appBarLayout, ImageView arrow, FrameLayout flAccount,
      FrameLayout flLocation, ImageView ivLocation,
      RelativeLayout llAccountClose, ConstraintLayout llAccountOpen,
      LinearLayout llCalendar, LinearLayout llContactToUs,
      LinearLayout llLikedProducts, LinearLayout llNoAccount,
      LinearLayout llPrivacy, LinearLayout llRateUs,
      LinearLayout llRegisterAccount, FrameLayout loadingSpinner,
      NestedScrollView nestedScrollView, RelativeLayout rlLocation,
      RelativeLayout rlNoLocation, Toolbar toolbar,
      TextView tvAccountClose, TextView tvAccountOpen,
      TextView tvCalendar, TextView tvChangePassword, TextView tvCity,
      TextView tvContactToUs, TextView tvCopyright,
      TextView tvDeleteAccount, TextView tvLikeProducts,
      TextView tvLocation, TextView tvLogIn, TextView tvLogOut,
      TextView tvNoLocation, TextView tvPrivatePolitic,
      TextView tvRateUs, TextView tvSignIn, View viewAccountSettings,
      View viewChangePassword) {
    // Each argument goes into a final field, so the references cannot be swapped later; a new view
    // tree needs a new binding.
    this.root = rootView;
    this.accountArrowUp = accountArrowUp;
    this.appBarLayout = appBarLayout;
    this.arrow = arrow;
    this.flAccount = flAccount;
    this.flLocation = flLocation;
    this.ivLocation = ivLocation;
    this.llAccountClose = llAccountClose;
    this.llAccountOpen = llAccountOpen;
    this.llCalendar = llCalendar;
    this.llContactToUs = llContactToUs;
    this.llLikedProducts = llLikedProducts;
    this.llNoAccount = llNoAccount;
    this.llPrivacy = llPrivacy;
    this.llRateUs = llRateUs;
    this.llRegisterAccount = llRegisterAccount;
    this.loadingSpinner = loadingSpinner;
    this.nestedScrollView = nestedScrollView;
    this.rlLocation = rlLocation;
    this.rlNoLocation = rlNoLocation;
    this.toolbar = toolbar;
    this.tvAccountClose = tvAccountClose;
    this.tvAccountOpen = tvAccountOpen;
    this.tvCalendar = tvCalendar;
    this.tvChangePassword = tvChangePassword;
    this.tvCity = tvCity;
    this.tvContactToUs = tvContactToUs;
    this.tvCopyright = tvCopyright;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvLikeProducts = tvLikeProducts;
    this.tvLocation = tvLocation;
    this.tvLogIn = tvLogIn;
    this.tvLogOut = tvLogOut;
    this.tvNoLocation = tvNoLocation;
    this.tvPrivatePolitic = tvPrivatePolitic;
    this.tvRateUs = tvRateUs;
    this.tvSignIn = tvSignIn;
    this.viewAccountSettings = viewAccountSettings;
    this.viewChangePassword = viewChangePassword;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to the concrete ConstraintLayout.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout parameters from a parent and
   * stays detached until the caller adds it.
   */
  public static MenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here so the inflater returns the menu's own root; when attachToParent
    // is true the root is added by hand afterwards, and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing-view exception is thrown with the root already
    // added to the parent.
    return bind(root);
  }

  /**
   * Each assignment to id comes before its lookup, so a break carries exactly the id whose view
   * was not found.
   */
  public static MenuBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if accountArrowUp is present but appBarLayout is absent, id still holds
      // ViewIds.appBarLayout at the break and the message names that resource.
      id = ViewIds.accountArrowUp;
      ImageView accountArrowUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountArrowUp == null) {
        break missingId;
      }

      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Field names drop the underscores of the resource ids, as fl_account maps to flAccount;
      // renaming an id in the layout means changing the ViewIds constant used here, not the field.
      id = ViewIds.fl_account;
      FrameLayout flAccount = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAccount == null) {
        break missingId;
      }

      id = ViewIds.fl_location;
      FrameLayout flLocation = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flLocation == null) {
        break missingId;
      }

      id = ViewIds.iv_location;
      ImageView ivLocation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = ViewIds.ll_account_close;
      RelativeLayout llAccountClose = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAccountClose == null) {
        break missingId;
      }

      id = ViewIds.ll_account_open;
      // Cast to ConstraintLayout to match llAccountOpen's declared type; an element of another
      // class throws ClassCastException rather than the missing-view exception.
      ConstraintLayout llAccountOpen = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAccountOpen == null) {
        break missingId;
      }

      id = ViewIds.ll_calendar;
      LinearLayout llCalendar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCalendar == null) {
        break missingId;
      }

      id = ViewIds.ll_contact_to_us;
      LinearLayout llContactToUs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContactToUs == null) {
        break missingId;
      }

      id = ViewIds.ll_liked_products;
      LinearLayout llLikedProducts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLikedProducts == null) {
        break missingId;
      }

      id = ViewIds.ll_no_account;
      LinearLayout llNoAccount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNoAccount == null) {
        break missingId;
      }

      id = ViewIds.ll_privacy;
      LinearLayout llPrivacy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = ViewIds.ll_rate_us;
      LinearLayout llRateUs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRateUs == null) {
        break missingId;
      }

      id = ViewIds.ll_register_account;
      LinearLayout llRegisterAccount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRegisterAccount == null) {
        break missingId;
      }

      id = ViewIds.loadingSpinner;
      FrameLayout loadingSpinner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // The nested scroll view is required like every other entry, so a layout without it cannot
      // be bound by this class.
      id = ViewIds.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = ViewIds.rl_location;
      RelativeLayout rlLocation = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLocation == null) {
        break missingId;
      }

      id = ViewIds.rl_no_location;
      RelativeLayout rlNoLocation = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlNoLocation == null) {
        break missingId;
      }

      // Cast to the AppCompat Toolbar; a platform android.widget.Toolbar in the layout would not
      // pass this cast.
      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and all their descendants but not the root
      // itself, so nesting depth inside the layout does not matter for these lookups.
      id = ViewIds.tv_account_close;
      TextView tvAccountClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountClose == null) {
        break missingId;
      }

      id = ViewIds.tv_account_open;
      TextView tvAccountOpen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountOpen == null) {
        break missingId;
      }

      id = ViewIds.tv_calendar;
      TextView tvCalendar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = ViewIds.tv_change_password;
      TextView tvChangePassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = ViewIds.tv_city;
      TextView tvCity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = ViewIds.tv_contact_to_us;
      TextView tvContactToUs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactToUs == null) {
        break missingId;
      }

      // Unlike its neighbours this id is camel-case, so it is referenced as ViewIds.tvCopyright
      // with no underscore.
      id = ViewIds.tvCopyright;
      TextView tvCopyright = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = ViewIds.tv_delete_account;
      TextView tvDeleteAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = ViewIds.tv_like_products;
      TextView tvLikeProducts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLikeProducts == null) {
        break missingId;
      }

      id = ViewIds.tv_location;
      TextView tvLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = ViewIds.tv_log_in;
      TextView tvLogIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogIn == null) {
        break missingId;
      }

      id = ViewIds.tv_log_out;
      TextView tvLogOut = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      // If several of the ids from tv_log_in to tv_sign_in are missing, only the earliest in this
      // sequence is reported.
      id = ViewIds.tv_no_location;
      TextView tvNoLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoLocation == null) {
        break missingId;
      }

      id = ViewIds.tv_private_politic;
      TextView tvPrivatePolitic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivatePolitic == null) {
        break missingId;
      }

      id = ViewIds.tv_rate_us;
      TextView tvRateUs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRateUs == null) {
        break missingId;
      }

      id = ViewIds.tv_sign_in;
      TextView tvSignIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      // No cast is applied for the two plain View fields, so only a missing id can fail these
      // steps.
      id = ViewIds.view_account_settings;
      View viewAccountSettings = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountSettings == null) {
        break missingId;
      }

      id = ViewIds.view_change_password;
      View viewChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (viewChangePassword == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to ConstraintLayout last, so a
      // different top element fails only after all children were found.
      return new MenuBinding((ConstraintLayout) rootView, accountArrowUp, appBarLayout, arrow,
          flAccount, flLocation, ivLocation, llAccountClose, llAccountOpen, llCalendar,
          llContactToUs, llLikedProducts, llNoAccount, llPrivacy, llRateUs, llRegisterAccount,
          loadingSpinner, nestedScrollView, rlLocation, rlNoLocation, toolbar, tvAccountClose,
          tvAccountOpen, tvCalendar, tvChangePassword, tvCity, tvContactToUs, tvCopyright,
          tvDeleteAccount, tvLikeProducts, tvLocation, tvLogIn, tvLogOut, tvNoLocation,
          tvPrivatePolitic, tvRateUs, tvSignIn, viewAccountSettings, viewChangePassword);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
