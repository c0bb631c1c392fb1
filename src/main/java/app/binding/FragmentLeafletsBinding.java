/*
 * Binds the fragment_leaflets layout: a leaflet list, a loader, and an empty-state panel with two
 * texts and a button. inflate builds the tree from the layout resource and passes its root to
 * bind. bind looks up six children by id in order. The first one not found ends the lookup with a
 * NullPointerException naming that id. All references are fixed at construction, since every field
 * is final.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLeafletsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The empty-state panel comes from id emptyViewLeafletsNoFav. additionalText, bigText and button
   * come from ids with the same prefix.
   */
  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final TextView additionalText;

  @NonNull
  public final TextView bigText;

  @NonNull
  public final MaterialButton button;

  /**
   * Filled from id initialLoader, not from an id called loader.
   */
  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final RecyclerView leafletsList;

  public FragmentLeafletsBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout emptyView,
      @NonNull TextView additionalText, @NonNull TextView bigText,
      @NonNull MaterialButton button, @NonNull FrameLayout loader,
      @NonNull RecyclerView leafletsList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.additionalText = additionalText;
    this.bigText = bigText;
    this.button = button;
    this.loader = loader;
    this.leafletsList = leafletsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeafletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. A non-null parent only shapes its layout params unless
    // attachToParent adds it.
    View root = inflater.inflate(LayoutIds.fragment_leaflets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeafletsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id tracks the lookup in progress. For example, if the button is absent, id holds
    // emptyViewLeafletsNoFavButton at the break, and initialLoader and leafletsList are never
    // searched.
    missingId: {
      id = ViewIds.emptyViewLeafletsNoFav;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.emptyViewLeafletsNoFavAdditionalText;
      TextView additionalText = ViewBindings.findChildViewById(rootView, id);
      if (additionalText == null) {
        break missingId;
      }

      id = ViewIds.emptyViewLeafletsNoFavBigTextView;
      TextView bigText = ViewBindings.findChildViewById(rootView, id);
      if (bigText == null) {
        break missingId;
      }

      id = ViewIds.emptyViewLeafletsNoFavButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.initialLoader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = ViewIds.leafletsList;
      RecyclerView leafletsList = ViewBindings.findChildViewById(rootView, id);
      if (leafletsList == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another type throws ClassCastException here after all
      // lookups pass.
      return new FragmentLeafletsBinding((FrameLayout) rootView, emptyView, additionalText, bigText,
          button, loader, leafletsList);
    }
    // The stored id is resolved to its resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
