/*
 * Wraps a layout whose root is a single TextView: inflate builds it from
 * LayoutIds.item_contractor_filter, and bind turns the root into the binding without searching for
 * any child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;

public final class ContractorFilterItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public ContractorFilterItemBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractorFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_contractor_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractorFilterItemBinding bind(@NonNull View rootView) {
    // A null root fails at once with a NullPointerException whose message is just the parameter
    // name, since no ID lookup happens that could report a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text is the root cast to TextView, so rootView and text are the same object, and a root of
    // any other type fails with a ClassCastException.
    TextView textView = (TextView) rootView;

    return new ContractorFilterItemBinding((TextView) rootView, textView);
  }
}
