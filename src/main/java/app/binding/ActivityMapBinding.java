/*
 * Gives typed access to the activity_map layout: its app bar, bottom sheet, contractor list,
 * initial loader, toolbar and contractor text. inflate creates the view tree from the layout
 * resource and passes its root to bind; bind can also be used on an existing tree. bind finds six
 * children by id in a fixed order and stops at the first one that is absent. It then throws
 * NullPointerException carrying that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bottomSheet;

  /**
   * Looked up by id contractorListMap, whose name differs from the field name.
   */
  @NonNull
  public final RecyclerView contractorList;

  @NonNull
  public final FrameLayout initialLoader;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Looked up by id tvShowContractors.
   */
  @NonNull
  public final TextView showContractorsText;

  public ActivityMapBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout bottomSheet, @NonNull RecyclerView contractorList,
      @NonNull FrameLayout initialLoader, @NonNull Toolbar toolbar,
      @NonNull TextView showContractorsText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomSheet = bottomSheet;
    this.contractorList = contractorList;
    this.initialLoader = initialLoader;
    this.toolbar = toolbar;
    this.showContractorsText = showContractorsText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is true the root is added with addView,
    // which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves the failing id for the message. For example,
    // if initialLoader is absent, appbar, bottomSheet and contractorListMap have already been
    // found, toolbar is never searched, and the message names initialLoader.
    missingId: {
      id = ViewIds.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = ViewIds.contractorListMap;
      RecyclerView contractorList = ViewBindings.findChildViewById(rootView, id);
      if (contractorList == null) {
        break missingId;
      }

      id = ViewIds.initialLoader;
      FrameLayout initialLoader = ViewBindings.findChildViewById(rootView, id);
      if (initialLoader == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvShowContractors;
      TextView showContractorsText = ViewBindings.findChildViewById(rootView, id);
      if (showContractorsText == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, so a root of another type throws
      // ClassCastException even after all six children were found.
      return new ActivityMapBinding((CoordinatorLayout) rootView, appBar, bottomSheet, contractorList,
          initialLoader, toolbar, showContractorsText);
    }
    // Converts the stored numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
