/*
 * Gives typed, fixed references to the views of the search result fragment layout, which shows
 * five result sections: articles, contractors, leaflets, offers, and offers in leaflets. The
 * caller inflates the layout or hands an existing root to bind. bind looks up 26 child views by id
 * in a fixed order and constructs the holder only when every one is present. If any lookup returns
 * null, bind stops at that view and throws an exception that names its resource id, so a partly
 * bound object is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each section has the same five views: a FrameLayout container for its results, a RelativeLayout
 * row, a show-more MaterialButton, a count TextView and a title TextView. These 25 fields, plus
 * the root and one scroll view, make up the class.
 */
public final class SearchResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerArticlesResult;

  @NonNull
  public final FrameLayout containerContractorsResult;

  @NonNull
  public final FrameLayout containerLeafletsResult;

  @NonNull
  public final FrameLayout containerOffersInLeafletsResult;

  @NonNull
  public final FrameLayout containerOffersResult;

  @NonNull
  public final RelativeLayout rlArticles;

  @NonNull
  public final RelativeLayout rlContractors;

  @NonNull
  public final RelativeLayout rlLeaflets;

  @NonNull
  public final RelativeLayout rlOffers;

  @NonNull
  public final RelativeLayout rlOffersInLeaflets;

  @NonNull
  public final NestedScrollView searchResultFragment;

  @NonNull
  public final MaterialButton showMoreArticles;

  @NonNull
  public final MaterialButton showMoreContractors;

  @NonNull
  public final MaterialButton showMoreLeaflets;

  @NonNull
  public final MaterialButton showMoreOffers;

  @NonNull
  public final MaterialButton showMoreOffersInLeaflets;

  @NonNull
  public final TextView tvArticlesCount;

  @NonNull
  public final TextView tvArticlesTitle;

  @NonNull
  public final TextView tvContractorsCount;

  @NonNull
  public final TextView tvContractorsTitle;

  @NonNull
  public final TextView tvLeafletsCount;

  @NonNull
  public final TextView tvLeafletsTitle;

  @NonNull
  public final TextView tvOffersCount;

  @NonNull
  public final TextView tvOffersInLeafletsCount;

  @NonNull
  public final TextView tvOffersInLeafletsTitle;

  @NonNull
  public final TextView tvOffersTitle;

  /**
   * Arguments are positional and many share a type, so swapping two TextViews, buttons or
   * containers still compiles but binds the wrong view; bind passes them in field declaration
   * order.
   */
  public SearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerArticlesResult,
      @NonNull FrameLayout containerContractorsResult,
      @NonNull FrameLayout containerLeafletsResult,
      @NonNull FrameLayout containerOffersInLeafletsResult,
      @NonNull FrameLayout containerOffersResult, @NonNull RelativeLayout rlArticles,
      @NonNull RelativeLayout rlContractors, @NonNull RelativeLayout rlLeaflets,
      @NonNull RelativeLayout rlOffers, @NonNull RelativeLayout rlOffersInLeaflets,
      @NonNull NestedScrollView searchResultFragment, @NonNull MaterialButton showMoreArticles,
      @NonNull MaterialButton showMoreContractors, @NonNull MaterialButton showMoreLeaflets,
      @NonNull MaterialButton showMoreOffers, @NonNull MaterialButton showMoreOffersInLeaflets,
      @NonNull TextView tvArticlesCount, @NonNull TextView tvArticlesTitle,
      @NonNull TextView tvContractorsCount, @NonNull TextView tvContractorsTitle,
      @NonNull TextView tvLeafletsCount, @NonNull TextView tvLeafletsTitle,
      @NonNull TextView tvOffersCount, @NonNull TextView tvOffersInLeafletsCount,
      @NonNull TextView tvOffersInLeafletsTitle, @NonNull TextView tvOffersTitle) {
    this.rootView = rootView;
    this.containerArticlesResult = containerArticlesResult;
    this.containerContractorsResult = containerContractorsResult;
    this.containerLeafletsResult = containerLeafletsResult;
    this.containerOffersInLeafletsResult = containerOffersInLeafletsResult;
    this.containerOffersResult = containerOffersResult;
    this.rlArticles = rlArticles;
    this.rlContractors = rlContractors;
    this.rlLeaflets = rlLeaflets;
    this.rlOffers = rlOffers;
    this.rlOffersInLeaflets = rlOffersInLeaflets;
    this.searchResultFragment = searchResultFragment;
    this.showMoreArticles = showMoreArticles;
    this.showMoreContractors = showMoreContractors;
    this.showMoreLeaflets = showMoreLeaflets;
    this.showMoreOffers = showMoreOffers;
    this.showMoreOffersInLeaflets = showMoreOffersInLeaflets;
    this.tvArticlesCount = tvArticlesCount;
    this.tvArticlesTitle = tvArticlesTitle;
    this.tvContractorsCount = tvContractorsCount;
    this.tvContractorsTitle = tvContractorsTitle;
    this.tvLeafletsCount = tvLeafletsCount;
    this.tvLeafletsTitle = tvLeafletsTitle;
    this.tvOffersCount = tvOffersCount;
    this.tvOffersInLeafletsCount = tvOffersInLeafletsCount;
    this.tvOffersInLeafletsTitle = tvOffersInLeafletsTitle;
    this.tvOffersTitle = tvOffersTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root that bind received, which is the view a caller attaches or
    // returns as its content.
    return rootView;
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, not parent; parent only
    // contributes layout params, and attachment, if wanted, happens explicitly below.
    View root = inflater.inflate(LayoutIds.fragment_search_result, parent, false);
    // parent must be non-null when attachToParent is true, as addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a break it still holds the first id that was not found.
    int id;
    // Breaking from this labelled block skips the constructor and lands on the throw; the block
    // never ends normally, since its last statement returns.
    missingId: {
      // Lookups run in a fixed order: containers, then rows, the scroll view, buttons and texts.
      // When several ids are absent, only the first in this order is reported.
      id = ViewIds.containerArticlesResult;
      FrameLayout containerArticlesResult =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerArticlesResult == null) {
        break missingId;
      }

      id = ViewIds.containerContractorsResult;
      FrameLayout containerContractorsResult =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerContractorsResult == null) {
        break missingId;
      }

      id = ViewIds.containerLeafletsResult;
      FrameLayout containerLeafletsResult =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLeafletsResult == null) {
        break missingId;
      }

      id = ViewIds.containerOffersInLeafletsResult;
      FrameLayout containerOffersInLeafletsResult =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerOffersInLeafletsResult == null) {
        break missingId;
      }

      id = ViewIds.containerOffersResult;
      FrameLayout containerOffersResult = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerOffersResult == null) {
        break missingId;
      }

      id = ViewIds.rlArticles;
      RelativeLayout rlArticles = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlArticles == null) {
        break missingId;
      }

      id = ViewIds.rlContractors;
      RelativeLayout rlContractors = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContractors == null) {
        break missingId;
      }

      id = ViewIds.rlLeaflets;
      RelativeLayout rlLeaflets = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLeaflets == null) {
        break missingId;
      }

      id = ViewIds.rlOffers;
      RelativeLayout rlOffers = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlOffers == null) {
        break missingId;
      }

      id = ViewIds.rlOffersInLeaflets;
      RelativeLayout rlOffersInLeaflets =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlOffersInLeaflets == null) {
        break missingId;
      }

      // Like every other lookup, this one searches the root's children, so the root view itself
      // does not satisfy the id.
      id = ViewIds.searchResultFragment;
      NestedScrollView searchResultFragment =
          (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (searchResultFragment == null) {
        break missingId;
      }

      // Buttons are cast to MaterialButton; a view with this id but of another class would raise
      // ClassCastException instead of reaching the null check.
      id = ViewIds.showMoreArticles;
      MaterialButton showMoreArticles = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (showMoreArticles == null) {
        break missingId;
      }

      id = ViewIds.showMoreContractors;
      MaterialButton showMoreContractors =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (showMoreContractors == null) {
        break missingId;
      }

      id = ViewIds.showMoreLeaflets;
      MaterialButton showMoreLeaflets = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (showMoreLeaflets == null) {
        break missingId;
      }

      id = ViewIds.showMoreOffers;
      MaterialButton showMoreOffers = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (showMoreOffers == null) {
        break missingId;
      }

      id = ViewIds.showMoreOffersInLeaflets;
      MaterialButton showMoreOffersInLeaflets =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (showMoreOffersInLeaflets == null) {
        break missingId;
      }

      // The remaining ten lookups all target TextViews, two per section.
      id = ViewIds.tvArticlesCount;
      TextView tvArticlesCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArticlesCount == null) {
        break missingId;
      }

      id = ViewIds.tvArticlesTitle;
      TextView tvArticlesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArticlesTitle == null) {
        break missingId;
      }

      id = ViewIds.tvContractorsCount;
      TextView tvContractorsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContractorsCount == null) {
        break missingId;
      }

      id = ViewIds.tvContractorsTitle;
      TextView tvContractorsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContractorsTitle == null) {
        break missingId;
      }

      id = ViewIds.tvLeafletsCount;
      TextView tvLeafletsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeafletsCount == null) {
        break missingId;
      }

      id = ViewIds.tvLeafletsTitle;
      TextView tvLeafletsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeafletsTitle == null) {
        break missingId;
      }

      id = ViewIds.tvOffersCount;
      TextView tvOffersCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOffersCount == null) {
        break missingId;
      }

      id = ViewIds.tvOffersInLeafletsCount;
      TextView tvOffersInLeafletsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOffersInLeafletsCount == null) {
        break missingId;
      }

      id = ViewIds.tvOffersInLeafletsTitle;
      TextView tvOffersInLeafletsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOffersInLeafletsTitle == null) {
        break missingId;
      }

      id = ViewIds.tvOffersTitle;
      TextView tvOffersTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOffersTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; another root type throws
      // ClassCastException here, only after all 26 lookups have passed.
      return new SearchResultBinding((ConstraintLayout) rootView, containerArticlesResult,
          containerContractorsResult, containerLeafletsResult, containerOffersInLeafletsResult,
          containerOffersResult, rlArticles, rlContractors, rlLeaflets, rlOffers,
          rlOffersInLeaflets, searchResultFragment, showMoreArticles, showMoreContractors,
          showMoreLeaflets, showMoreOffers, showMoreOffersInLeaflets, tvArticlesCount,
          tvArticlesTitle, tvContractorsCount, tvContractorsTitle, tvLeafletsCount, tvLeafletsTitle,
          tvOffersCount, tvOffersInLeafletsCount, tvOffersInLeafletsTitle, tvOffersTitle);
    }
    // For example, if tvOffersTitle is the only missing view, all earlier lookups succeed, id
    // equals ViewIds.tvOffersTitle, and the message ends with that id's package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
