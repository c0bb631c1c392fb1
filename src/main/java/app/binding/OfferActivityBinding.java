/*
 * Gives typed access to the views of the offer layout. Its FrameLayout root holds a
 * CoordinatorLayout, an AppBarLayout with a Toolbar, a NestedScrollView, an ImageView, many
 * TextViews and LinearLayouts, a RecyclerView and a FrameLayout, plus a tutorial section. The two
 * inflate overloads build the view tree from the layout resource and delegate to bind, which
 * resolves every child by id in the order written. The tutorial section is stored as a nested
 * TutorialBinding built from its own root view, so its children are reached through
 * tutorialLayout. If any lookup returns null, bind throws naming that id instead of returning a
 * partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OfferActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found by id beneath the root, so it is a descendant of rootView and not the root itself; the
   * root is the FrameLayout that bind casts its argument to.
   */
  @NonNull
  public final CoordinatorLayout activityOffer;

  /**
   * addOfferToList and addedOfferToList are separate views, each with its own text view; the
   * binding holds both and does not decide which one is shown.
   */
  @NonNull
  public final LinearLayout addOfferToList;

  @NonNull
  public final TextView addOfferToListText;

  @NonNull
  public final LinearLayout addedOfferToList;

  @NonNull
  public final TextView addedOfferToListText;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout flOfferBtn;

  @NonNull
  public final LinearLayout goToLinkOffer;

  @NonNull
  public final TextView goToLinkOfferText;

  @NonNull
  public final ConstraintLayout isTopOfferLayout;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final NestedScrollView nestedScrollOffer;

  @NonNull
  public final TextView offerContent;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final ConstraintLayout offerItemLayout;

  @NonNull
  public final TextView offerName;

  @NonNull
  public final TextView offerPriceSmallBase;

  @NonNull
  public final TextView offerPriceSmallPromo;

  @NonNull
  public final TextView offerPriceWholeBase;

  @NonNull
  public final TextView offerPriceWholePromo;

  @NonNull
  public final TextView offerPromo;

  @NonNull
  public final RecyclerView telvoBexRecycler;

  /**
   * Declared and cast as FrameLayout, not RecyclerView, so callers get a plain container under
   * this name. The assignment in bind fails with ClassCastException if the view with this id is of
   * another class.
   */
  @NonNull
  public final FrameLayout offersRecycler;

  @NonNull
  public final LinearLayout openLeafletBtn;

  /**
   * Holds a nested binding rather than a view. Its own fields give access to the tutorial's
   * children, and its root is the view found under ViewIds.rlTutorial305.
   */
  @NonNull
  public final TutorialBinding tutorialLayout;

  @NonNull
  public final TextView titleNotification;

  @NonNull
  public final TextView titleSimilarOffers;

  @NonNull
  public final Toolbar toolbar;

  public OfferActivityBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout activityOffer, @NonNull LinearLayout addOfferToList,
      @NonNull TextView addOfferToListText, @NonNull LinearLayout addedOfferToList,
      @NonNull TextView addedOfferToListText, @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout flOfferBtn, @NonNull LinearLayout goToLinkOffer,
      @NonNull TextView goToLinkOfferText, @NonNull ConstraintLayout isTopOfferLayout,
      @NonNull LinearLayout llButtons, @NonNull NestedScrollView nestedScrollOffer,
      @NonNull TextView offerContent, @NonNull ImageView offerImage,
      @NonNull ConstraintLayout offerItemLayout, @NonNull TextView offerName,
      @NonNull TextView offerPriceSmallBase, @NonNull TextView offerPriceSmallPromo,
      @NonNull TextView offerPriceWholeBase, @NonNull TextView offerPriceWholePromo,
      @NonNull TextView offerPromo, @NonNull RecyclerView telvoBexRecycler,
      @NonNull FrameLayout offersRecycler, @NonNull LinearLayout openLeafletBtn,
      @NonNull TutorialBinding tutorialLayout, @NonNull TextView titleNotification,
      @NonNull TextView titleSimilarOffers, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityOffer = activityOffer;
    this.addOfferToList = addOfferToList;
    this.addOfferToListText = addOfferToListText;
    this.addedOfferToList = addedOfferToList;
    this.addedOfferToListText = addedOfferToListText;
    this.appBarLayout = appBarLayout;
    this.flOfferBtn = flOfferBtn;
    this.goToLinkOffer = goToLinkOffer;
    this.goToLinkOfferText = goToLinkOfferText;
    this.isTopOfferLayout = isTopOfferLayout;
    this.llButtons = llButtons;
    this.nestedScrollOffer = nestedScrollOffer;
    this.offerContent = offerContent;
    this.offerImage = offerImage;
    this.offerItemLayout = offerItemLayout;
    this.offerName = offerName;
    this.offerPriceSmallBase = offerPriceSmallBase;
    this.offerPriceSmallPromo = offerPriceSmallPromo;
    this.offerPriceWholeBase = offerPriceWholeBase;
    this.offerPriceWholePromo = offerPriceWholePromo;
    this.offerPromo = offerPromo;
    this.telvoBexRecycler = telvoBexRecycler;
    this.offersRecycler = offersRecycler;
    this.openLeafletBtn = openLeafletBtn;
    this.tutorialLayout = tutorialLayout;
    this.titleNotification = titleNotification;
    this.titleSimilarOffers = titleSimilarOffers;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same object bind received as its argument, cast to FrameLayout, so this is the
   * outermost view and not activityOffer.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the inflated root gets no layout parameters from a parent and comes
   * back detached, so attaching it is up to the caller.
   */
  @NonNull
  public static OfferActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself, so the explicit addView
    // below is the only place the view joins parent. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(LayoutIds.activity_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return OfferActivityBinding.bind(root);
  }

  @NonNull
  public static OfferActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each step assigns id before its lookup, so a break leaves id at the one that failed. For
    // example, if offerName is missing, id is ViewIds.offerName and none of the later lookups run,
    // including the tutorial and the toolbar.
    missingId: {
      id = ViewIds.activityOffer;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view with this id but another class throws ClassCastException instead of
      // reaching the missing-id path.
      CoordinatorLayout activityOffer = ViewBindings.findChildViewById(rootView, id);
      if (activityOffer == null) {
        break missingId;
      }

      id = ViewIds.addOfferToList;
      LinearLayout addOfferToList = ViewBindings.findChildViewById(rootView, id);
      if (addOfferToList == null) {
        break missingId;
      }

      id = ViewIds.addOfferToListText;
      TextView addOfferToListText = ViewBindings.findChildViewById(rootView, id);
      if (addOfferToListText == null) {
        break missingId;
      }

      id = ViewIds.addedOfferToList;
      LinearLayout addedOfferToList = ViewBindings.findChildViewById(rootView, id);
      if (addedOfferToList == null) {
        break missingId;
      }

      id = ViewIds.addedOfferToListText;
      TextView addedOfferToListText = ViewBindings.findChildViewById(rootView, id);
      if (addedOfferToListText == null) {
        break missingId;
      }

      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.flOfferBtn;
      FrameLayout flOfferBtn = ViewBindings.findChildViewById(rootView, id);
      if (flOfferBtn == null) {
        break missingId;
      }

      id = ViewIds.goToLinkOffer;
      LinearLayout goToLinkOffer = ViewBindings.findChildViewById(rootView, id);
      if (goToLinkOffer == null) {
        break missingId;
      }

      id = ViewIds.goToLinkOfferText;
      TextView goToLinkOfferText = ViewBindings.findChildViewById(rootView, id);
      if (goToLinkOfferText == null) {
        break missingId;
      }

      id = ViewIds.isTopOfferLayout;
      ConstraintLayout isTopOfferLayout = ViewBindings.findChildViewById(rootView, id);
      if (isTopOfferLayout == null) {
        break missingId;
      }

      id = ViewIds.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = ViewIds.nestedScrollOffer;
      NestedScrollView nestedScrollOffer = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollOffer == null) {
        break missingId;
      }

      id = ViewIds.offerContent;
      TextView offerContent = ViewBindings.findChildViewById(rootView, id);
      if (offerContent == null) {
        break missingId;
      }

      id = ViewIds.offerImage;
      ImageView offerImage = ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

      id = ViewIds.offerItemLayout;
      ConstraintLayout offerItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (offerItemLayout == null) {
        break missingId;
      }

      id = ViewIds.offerName;
      TextView offerName = ViewBindings.findChildViewById(rootView, id);
      if (offerName == null) {
        break missingId;
      }

      id = ViewIds.offerPriceSmallBase;
      TextView offerPriceSmallBase = ViewBindings.findChildViewById(rootView, id);
      if (offerPriceSmallBase == null) {
        break missingId;
      }

      id = ViewIds.offerPriceSmallPromo;
      TextView offerPriceSmallPromo = ViewBindings.findChildViewById(rootView, id);
      if (offerPriceSmallPromo == null) {
        break missingId;
      }

      id = ViewIds.offerPriceWholeBase;
      TextView offerPriceWholeBase = ViewBindings.findChildViewById(rootView, id);
      if (offerPriceWholeBase == null) {
        break missingId;
      }

      id = ViewIds.offerPriceWholePromo;
      TextView offerPriceWholePromo = ViewBindings.findChildViewById(rootView, id);
      if (offerPriceWholePromo == null) {
        break missingId;
      }

      id = ViewIds.offerPromo;
      TextView offerPromo = ViewBindings.findChildViewById(rootView, id);
      if (offerPromo == null) {
        break missingId;
      }

      id = ViewIds.telvoBexRecycler;
      RecyclerView telvoBexRecycler = ViewBindings.findChildViewById(rootView, id);
      if (telvoBexRecycler == null) {
        break missingId;
      }

      id = ViewIds.offersRecycler;
      FrameLayout offersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (offersRecycler == null) {
        break missingId;
      }

      id = ViewIds.openLeafletBtn;
      LinearLayout openLeafletBtn = ViewBindings.findChildViewById(rootView, id);
      if (openLeafletBtn == null) {
        break missingId;
      }

      id = ViewIds.rlTutorial305;
      // Looked up as a plain View, so any view class passes this step. The null check here covers
      // only this outer view, not the tutorial's own children.
      View rlTutorial305 = ViewBindings.findChildViewById(rootView, id);
      if (rlTutorial305 == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here. It leaves this method directly
      // instead of going through the missing-id message below, and the remaining lookups are
      // skipped.
      TutorialBinding tutorialLayout = TutorialBinding.bind(rlTutorial305);

      id = ViewIds.titleNotification;
      TextView titleNotification = ViewBindings.findChildViewById(rootView, id);
      if (titleNotification == null) {
        break missingId;
      }

      id = ViewIds.titleSimilarOffers;
      TextView titleSimilarOffers = ViewBindings.findChildViewById(rootView, id);
      if (titleSimilarOffers == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child was found, so a missing child is
      // reported first and a root of another type then fails with ClassCastException.
      return new OfferActivityBinding((FrameLayout) rootView, activityOffer, addOfferToList,
          addOfferToListText, addedOfferToList, addedOfferToListText, appBarLayout, flOfferBtn,
          goToLinkOffer, goToLinkOfferText, isTopOfferLayout, llButtons, nestedScrollOffer,
          offerContent, offerImage, offerItemLayout, offerName, offerPriceSmallBase,
          offerPriceSmallPromo, offerPriceWholeBase, offerPriceWholePromo, offerPromo,
          telvoBexRecycler, offersRecycler, openLeafletBtn, tutorialLayout, titleNotification,
          titleSimilarOffers, toolbar);
    }
    // Reached only through a break. getResourceName turns the stored integer into its
    // package-qualified resource name, so the thrown NullPointerException names the view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
