/*
 * Gives typed, direct access to the ten views of the choose-store activity layout so callers avoid
 * repeated lookups. An instance comes either from one of the inflate overloads, which inflate the
 * layout and then hand its root to bind, or from bind called on a view tree inflated elsewhere.
 * bind checks each required child in a fixed order and only then calls the constructor, so every
 * instance it returns holds non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChooseStoreBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given root to CoordinatorLayout, so binding a tree whose
   * root is another class throws ClassCastException.
   */
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final MaterialButton btnCheckPapers;

  public final ImageView btnClearSearch;

  public final ImageView btnSearchSearch;

  public final EditText etSearchText;

  public final RecyclerView recyclerSearchResult;

  public final TextView storeText;

  public final TextView storeTitle;

  public final FrameLayout storesView;

  public ChooseStoreBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialButton btnCheckPapers, @NonNull ImageView btnClearSearch,
      @NonNull ImageView btnSearchSearch, @NonNull EditText etSearchText,
      @NonNull RecyclerView recyclerSearchResult, @NonNull TextView storeText,
      @NonNull TextView storeTitle, @NonNull FrameLayout storesView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnCheckPapers = btnCheckPapers;
    this.btnClearSearch = btnClearSearch;
    this.btnSearchSearch = btnSearchSearch;
    this.etSearchText = etSearchText;
    this.recyclerSearchResult = recyclerSearchResult;
    this.storeText = storeText;
    this.storeTitle = storeTitle;
    this.storesView = storesView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object as the rootView field, typed as CoordinatorLayout instead of plain
    // View.
    return rootView;
  }

  @NonNull
  public static ChooseStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-specific layout params are built for the root and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it; attaching is
    // always false here and done by hand below, because inflating with attach true would return
    // the parent instead of the layout root that bind needs.
    View root = inflater.inflate(LayoutIds.activity_choose_store, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseStoreBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, skipping the
    // constructor; since lookups run in field order, only the first missing view is reported.
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.btnCheckPapers;
      MaterialButton btnCheckPapers = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckPapers == null) {
        break missingId;
      }

      id = ViewIds.btnClearSearch;
      ImageView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = ViewIds.btnSearchSearch;
      ImageView btnSearchSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchSearch == null) {
        break missingId;
      }

      id = ViewIds.etSearchText;
      EditText etSearchText = ViewBindings.findChildViewById(rootView, id);
      if (etSearchText == null) {
        break missingId;
      }

      id = ViewIds.recyclerSearchResult;
      RecyclerView recyclerSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearchResult == null) {
        break missingId;
      }

      id = ViewIds.storeText;
      TextView storeText = ViewBindings.findChildViewById(rootView, id);
      if (storeText == null) {
        break missingId;
      }

      id = ViewIds.storeTitle;
      TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      id = ViewIds.storesView;
      FrameLayout storesView = ViewBindings.findChildViewById(rootView, id);
      if (storesView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the cast assumes a CoordinatorLayout root.
      return new ChooseStoreBinding((CoordinatorLayout) rootView, appBarLayout, btnCheckPapers,
          btnClearSearch, btnSearchSearch, etSearchText, recyclerSearchResult, storeText,
          storeTitle, storesView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly bound instance with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
