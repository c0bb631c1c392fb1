/*
 * Holds typed references to the views of the article viewer layout, so callers need no repeated id
 * lookups. Both inflate overloads inflate the layout and hand its root to bind; a caller with an
 * already inflated root can call bind directly. bind resolves ten child views by id in a fixed
 * order and builds the instance only if every one is found, otherwise it throws naming the first
 * missing id. All fields are final and set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ArticleViewerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView lead;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView publicationDate;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  /**
   * Parameter order differs from field order (coverImage and the layout views come before the four
   * text views), so a direct caller must follow this signature and not the field list.
   */
  public ArticleViewerBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView coverImage, @NonNull LinearLayout mainLayout,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull TextView author, @NonNull TextView lead,
      @NonNull TextView publicationDate, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coverImage = coverImage;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.author = author;
    this.lead = lead;
    this.publicationDate = publicationDate;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the inflater gives the root no parent layout
    // params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take its layout params; attach stays false so
    // inflate returns the new root rather than the parent, and attaching is done by the explicit
    // addView below.
    View root = inflater.inflate(LayoutIds.activity_article_viewer, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleViewerBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup, so a null result that breaks out of this block leaves id
    // naming the missing view; e.g. if appbar is found but ivCoverImage is not, id holds
    // ViewIds.ivCoverImage.
    missingId: {
      id = ViewIds.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.ivCoverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.linearLayoutMain;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = ViewIds.progressCoverImage;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.scrollViewArticle;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvAuthor;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = ViewIds.tvLead;
      TextView lead = ViewBindings.findChildViewById(rootView, id);
      if (lead == null) {
        break missingId;
      }

      id = ViewIds.tvPublicationDate;
      TextView publicationDate = ViewBindings.findChildViewById(rootView, id);
      if (publicationDate == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws ClassCastException
      // even after all children were found.
      return new ArticleViewerBinding((ConstraintLayout) rootView, appBar, coverImage, mainLayout,
          progressBar, scrollView, toolbar, author, lead, publicationDate, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message, and only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
