/*
 * Wraps the search screen's inflated layout in a holder whose final fields point at thirteen child
 * views plus the root, so callers reach them without their own lookups. Either inflate method
 * builds the layout from LayoutIds.activity_search and hands its root to bind. bind looks up each
 * required child by id in a fixed order and builds the holder only once all are found. A missing
 * child stops the lookups at that point and ends in a NullPointerException naming the resource, so
 * a binding object is never returned half-filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnClearSearch;

  @NonNull
  public final ImageView btnCloseSearch;

  @NonNull
  public final EditText etSearchText;

  @NonNull
  public final ViewPager2 listPager;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LinearLayout llNoAutoSearchView;

  @NonNull
  public final RecyclerView recyclerSearchResult;

  @NonNull
  public final ConstraintLayout searchBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvNoAutoSearchResult;

  @NonNull
  public final TextView tvNoSearchPhrase;

  @NonNull
  public final TextView tvNoSearchResult;

  /**
   * Only stores references and does no lookups or checks, so calling it directly skips the id
   * checks that bind performs.
   */
  public ActivitySearchBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnClearSearch,
      @NonNull ImageView btnCloseSearch, @NonNull EditText etSearchText,
      @NonNull ViewPager2 listPager, @NonNull LinearLayout llEmptyView,
      @NonNull LinearLayout llNoAutoSearchView, @NonNull RecyclerView recyclerSearchResult,
      @NonNull ConstraintLayout searchBar, @NonNull TabLayout tabLayout,
      @NonNull TextView tvNoAutoSearchResult, @NonNull TextView tvNoSearchPhrase,
      @NonNull TextView tvNoSearchResult) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.btnClearSearch = btnClearSearch;
    this.btnCloseSearch = btnCloseSearch;
    this.etSearchText = etSearchText;
    this.listPager = listPager;
    this.llEmptyView = llEmptyView;
    this.llNoAutoSearchView = llNoAutoSearchView;
    this.recyclerSearchResult = recyclerSearchResult;
    this.searchBar = searchBar;
    this.tabLayout = tabLayout;
    this.tvNoAutoSearchResult = tvNoAutoSearchResult;
    this.tvNoSearchPhrase = tvNoSearchPhrase;
    this.tvNoSearchResult = tvNoSearchResult;
  }

  /**
   * Satisfies ViewBinding with the narrower CoordinatorLayout type; it is the same object bind
   * cast from the view it was given.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Builds the layout with no parent, so the root gets no layout params from a container and is
   * left unattached.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs to cast; parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(LayoutIds.activity_search, parent, false);
    // Attaching happens here instead, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View view) {
    // Holds the id of the lookup in progress; when a break leaves the block it still names the
    // view that was not found.
    int id;
    // Each break jumps past the return to the error path below. Lookups run in order and the first
    // absent child wins: if both btnCloseSearch and tabLayout were missing, only btnCloseSearch
    // would be reported.
    missingId: {
      id = ViewIds.appBarLayout;
      // findChildViewById searches the children of view, not view itself, and returns null when
      // nothing matches or view is not a ViewGroup.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.btnClearSearch;
      ImageView btnClearSearch = ViewBindings.findChildViewById(view, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = ViewIds.btnCloseSearch;
      ImageView btnCloseSearch = ViewBindings.findChildViewById(view, id);
      if (btnCloseSearch == null) {
        break missingId;
      }

      id = ViewIds.etSearchText;
      EditText etSearchText = ViewBindings.findChildViewById(view, id);
      if (etSearchText == null) {
        break missingId;
      }

      id = ViewIds.listPager;
      ViewPager2 listPager = ViewBindings.findChildViewById(view, id);
      if (listPager == null) {
        break missingId;
      }

      id = ViewIds.llEmptyView;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(view, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = ViewIds.llNoAutoSearchView;
      LinearLayout llNoAutoSearchView = ViewBindings.findChildViewById(view, id);
      if (llNoAutoSearchView == null) {
        break missingId;
      }

      id = ViewIds.recyclerSearchResult;
      RecyclerView recyclerSearchResult = ViewBindings.findChildViewById(view, id);
      if (recyclerSearchResult == null) {
        break missingId;
      }

      // The lookup uses ViewIds.search_bar, whose name differs from the field searchBar.
      id = ViewIds.search_bar;
      ConstraintLayout searchBar = ViewBindings.findChildViewById(view, id);
      if (searchBar == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tvNoAutoSearchResult;
      TextView tvNoAutoSearchResult = ViewBindings.findChildViewById(view, id);
      if (tvNoAutoSearchResult == null) {
        break missingId;
      }

      id = ViewIds.tvNoSearchPhrase;
      TextView tvNoSearchPhrase = ViewBindings.findChildViewById(view, id);
      if (tvNoSearchPhrase == null) {
        break missingId;
      }

      id = ViewIds.tvNoSearchResult;
      TextView tvNoSearchResult = ViewBindings.findChildViewById(view, id);
      if (tvNoSearchResult == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a CoordinatorLayout; no
      // id check covers the root itself.
      return new ActivitySearchBinding((CoordinatorLayout) view, appBarLayout, btnClearSearch,
          btnCloseSearch, etSearchText, listPager, llEmptyView, llNoAutoSearchView,
          recyclerSearchResult, searchBar, tabLayout, tvNoAutoSearchResult, tvNoSearchPhrase,
          tvNoSearchResult);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
