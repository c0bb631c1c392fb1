/*
 * Gives typed access to a contractor card: a MaterialCardView root containing a logo, name, count,
 * switch image and the layouts around them. inflate builds the card detached, and bind looks up
 * six children in turn. bind returns a fully populated binding or throws with the name of the
 * first missing id. Fields, constructor parameters and the lookups in bind all follow the same
 * order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ContractorItemBinding2 implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final LinearLayout llTextInfo;

  @NonNull
  public final TextView storeCount;

  @NonNull
  public final RelativeLayout storeItemLayout;

  @NonNull
  public final ImageView storeLogo;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final ImageView storeSwitch;

  /**
   * storeLogo and storeSwitch are both ImageView, and storeCount and storeName are both TextView.
   * Swapped arguments would therefore compile and bind views to the wrong fields.
   */
  public ContractorItemBinding2(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout llTextInfo, @NonNull TextView storeCount,
      @NonNull RelativeLayout storeItemLayout, @NonNull ImageView storeLogo,
      @NonNull TextView storeName, @NonNull ImageView storeSwitch) {
    this.rootView = rootView;
    this.llTextInfo = llTextInfo;
    this.storeCount = storeCount;
    this.storeItemLayout = storeItemLayout;
    this.storeLogo = storeLogo;
    this.storeName = storeName;
    this.storeSwitch = storeSwitch;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractorItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps attachment under this method's control. parent is used only to
    // derive layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_contractor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractorItemBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so a break always reports the view that was just
    // looked for. For instance, if storeLogo and storeName are both absent, storeLogo is named.
    missingId: {
      id = ViewIds.llTextInfo;
      LinearLayout llTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTextInfo == null) {
        break missingId;
      }

      id = ViewIds.storeCount;
      TextView storeCount = ViewBindings.findChildViewById(rootView, id);
      if (storeCount == null) {
        break missingId;
      }

      id = ViewIds.storeItemLayout;
      RelativeLayout storeItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeItemLayout == null) {
        break missingId;
      }

      id = ViewIds.storeLogo;
      ImageView storeLogo = ViewBindings.findChildViewById(rootView, id);
      if (storeLogo == null) {
        break missingId;
      }

      id = ViewIds.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = ViewIds.storeSwitch;
      ImageView storeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (storeSwitch == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a MaterialCardView. Otherwise
      // ClassCastException is thrown instead of the missing-view message.
      return new ContractorItemBinding2((MaterialCardView) rootView, llTextInfo, storeCount,
          storeItemLayout, storeLogo, storeName, storeSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
