/*
 * Gives typed access to a shopping list summary row: a LinearLayout root with a count, a price and
 * two title TextViews. inflate builds it from LayoutIds.item_shopping_list_summary, attaching to
 * parent only if asked, and passes the root to bind. bind finds the four TextViews by ID in field
 * order and either builds the binding or throws a NullPointerException naming the first missing
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ShoppingListSummaryBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSummaryCount;

  @NonNull
  public final TextView tvSummaryPrice;

  /**
   * The two title views are separate required children; removing either from the layout makes bind
   * throw, even if the text is not used.
   */
  @NonNull
  public final TextView tvTitleSummaryTitle1;

  @NonNull
  public final TextView tvTitleSummaryTitle2;

  public ShoppingListSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSummaryCount, @NonNull TextView tvSummaryPrice,
      @NonNull TextView tvTitleSummaryTitle1, @NonNull TextView tvTitleSummaryTitle2) {
    this.rootView = rootView;
    this.tvSummaryCount = tvSummaryCount;
    this.tvSummaryPrice = tvSummaryPrice;
    this.tvTitleSummaryTitle1 = tvTitleSummaryTitle1;
    this.tvTitleSummaryTitle2 = tvTitleSummaryTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.item_shopping_list_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListSummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // The count is checked before the price and the titles, so with both tvSummaryPrice and
    // tvTitleSummaryTitle2 absent, the message names tvSummaryPrice.
    missingId: {
      id = ViewIds.tvSummaryCount;
      TextView tvSummaryCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryCount == null) {
        break missingId;
      }

      id = ViewIds.tvSummaryPrice;
      TextView tvSummaryPrice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryPrice == null) {
        break missingId;
      }

      id = ViewIds.tvTitleSummaryTitle1;
      TextView tvTitleSummaryTitle1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSummaryTitle1 == null) {
        break missingId;
      }

      id = ViewIds.tvTitleSummaryTitle2;
      TextView tvTitleSummaryTitle2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSummaryTitle2 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails with a
      // ClassCastException instead of the missing-view message.
      return new ShoppingListSummaryBinding((LinearLayout) rootView, tvSummaryCount, tvSummaryPrice,
          tvTitleSummaryTitle1, tvTitleSummaryTitle2);
    }
    // getResourceName converts the failing numeric ID into its full resource name, so the message
    // reads as package, type and entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
