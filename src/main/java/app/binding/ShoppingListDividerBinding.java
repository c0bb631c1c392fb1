/*
 * Gives typed access to a LinearLayout row that contains the tvDeleteAll text view. inflate
 * creates the row from LayoutIds.item_shopping_list_divider, and bind requires ViewIds.tvDeleteAll
 * to be present below the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShoppingListDividerBinding implements ViewBinding {

    public final LinearLayout root;

    public final TextView tvDeleteAll;

    public ShoppingListDividerBinding(LinearLayout root, TextView tvDeleteAll) {
        this.root = root;
        this.tvDeleteAll = tvDeleteAll;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Only one child is checked. An absent tvDeleteAll throws NullPointerException, and a root
     * that is not a LinearLayout then throws ClassCastException.
     */
    public static ShoppingListDividerBinding bind(View rootView) {
        TextView tvDeleteAll = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvDeleteAll);
        if (tvDeleteAll == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvDeleteAll));
        }
        return new ShoppingListDividerBinding((LinearLayout) rootView, tvDeleteAll);
    }

    public static ShoppingListDividerBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot false makes inflate return the row's own root for bind to cast. With
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(LayoutIds.item_shopping_list_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
