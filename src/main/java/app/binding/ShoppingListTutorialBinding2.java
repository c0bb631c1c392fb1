/*
 * Wraps an already-inflated tutorial layout with a RelativeLayout root and exposes its two
 * required children. bind is the only factory, so the caller inflates the view itself. A missing
 * child makes bind throw a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.google.android.material.button.MaterialButton;

public final class ShoppingListTutorialBinding2 implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView btnAddToShoppingList;

    @NonNull
    public final MaterialButton closeTutorialButton;

    public ShoppingListTutorialBinding2(@NonNull RelativeLayout rootView,
            @NonNull ImageView btnAddToShoppingList,
            @NonNull MaterialButton closeTutorialButton) {
        this.rootView = rootView;
        this.btnAddToShoppingList = btnAddToShoppingList;
        this.closeTutorialButton = closeTutorialButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShoppingListTutorialBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = ViewIds.btnAddToShoppingList;
        ImageView btnAddToShoppingList = ViewBindings.findChildViewById(rootView, id);
        if (btnAddToShoppingList == null) {
            break missingId;
        }

        // The field name closeTutorialButton differs from the id constant it is read from;
        // renaming either side does not rename the other.
        id = ViewIds.btnCloseTutorial301;
        MaterialButton closeTutorialButton = ViewBindings.findChildViewById(rootView, id);
        if (closeTutorialButton == null) {
            break missingId;
        }

        return new ShoppingListTutorialBinding2((RelativeLayout) rootView, btnAddToShoppingList,
                closeTutorialButton);
        }
        // If both children are missing, only btnAddToShoppingList is named, because its lookup
        // comes first.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
