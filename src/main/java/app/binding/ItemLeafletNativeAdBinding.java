/*
 * Wraps a native ad item layout whose root is a MaterialCardView with no child views bound.
 * inflate builds it from LayoutIds.item_leaflet_native_ad and bind only checks and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;

public final class ItemLeafletNativeAdBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  public ItemLeafletNativeAdBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeafletNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching with attachToParent true requires parent to be
    // non-null.
    View root = inflater.inflate(LayoutIds.item_leaflet_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeafletNativeAdBinding bind(@NonNull View rootView) {
    // Explicit check because there is no child lookup to fail first. Casting null succeeds in
    // Java, so without this a binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialCardView throws ClassCastException here.
    return new ItemLeafletNativeAdBinding((MaterialCardView) rootView);
  }
}
