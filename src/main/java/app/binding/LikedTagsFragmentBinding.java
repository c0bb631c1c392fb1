/*
 * Binds the liked-tags layout, holding a LinearLayout loader, an empty-state LinearLayout with its
 * image and label, and a RecyclerView as typed fields. inflate creates the view tree and passes it
 * to bind. bind resolves the five children by id and constructs the binding only when all of them
 * are found. Callers get the ConstraintLayout root through getRoot and the children through the
 * public final fields, which are set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LikedTagsFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout here, while the other screens in this package hold initialLoader as a
   * FrameLayout. In this layout the same id must therefore resolve to a LinearLayout, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout initialLoader;

  @NonNull
  public final ImageView ivEmptyView;

  @NonNull
  public final RecyclerView likedProductsList;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final TextView tagsEmptyTextLabel;

  public LikedTagsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout initialLoader, @NonNull ImageView ivEmptyView,
      @NonNull RecyclerView likedProductsList, @NonNull LinearLayout llEmptyView,
      @NonNull TextView tagsEmptyTextLabel) {
    this.rootView = rootView;
    this.initialLoader = initialLoader;
    this.ivEmptyView = ivEmptyView;
    this.likedProductsList = likedProductsList;
    this.llEmptyView = llEmptyView;
    this.tagsEmptyTextLabel = tagsEmptyTextLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikedTagsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_liked_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LikedTagsFragmentBinding.bind(root);
  }

  @NonNull
  public static LikedTagsFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in the order written, and id is reassigned before each one, so after a break it
    // still holds the id that came back null. For example, if ivEmptyView is absent, id equals
    // ViewIds.ivEmptyView and the remaining three lookups never run.
    missingId: {
      id = ViewIds.initialLoader;
      LinearLayout initialLoader = ViewBindings.findChildViewById(rootView, id);
      if (initialLoader == null) {
        break missingId;
      }

      id = ViewIds.ivEmptyView;
      ImageView ivEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyView == null) {
        break missingId;
      }

      id = ViewIds.likedProductsList;
      RecyclerView likedProductsList = ViewBindings.findChildViewById(rootView, id);
      if (likedProductsList == null) {
        break missingId;
      }

      id = ViewIds.llEmptyView;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = ViewIds.tagsEmptyTextLabel;
      TextView tagsEmptyTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (tagsEmptyTextLabel == null) {
        break missingId;
      }

      return new LikedTagsFragmentBinding((ConstraintLayout) rootView, initialLoader, ivEmptyView,
          likedProductsList, llEmptyView, tagsEmptyTextLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
