/*
 * Binds a ConstraintLayout screen holding a FrameLayout loader and a RecyclerView for results.
 * inflate builds LayoutIds.fragment_shopping_list_search_result, and bind resolves the two
 * children by ID. Unlike the other children, container is not looked up: bind takes it directly
 * from the root it was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShoppingListSearchResultBinding implements ViewBinding {

    public final ConstraintLayout root;

    /** Same view as the root. */
    public final ConstraintLayout container;

    public final FrameLayout initialLoader;

    public final RecyclerView recyclerSearchResult;

    public ShoppingListSearchResultBinding(
        ConstraintLayout root,
        ConstraintLayout container,
        FrameLayout initialLoader,
        RecyclerView recyclerSearchResult
    ) {
        this.root = root;
        this.container = container;
        this.initialLoader = initialLoader;
        this.recyclerSearchResult = recyclerSearchResult;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ShoppingListSearchResultBinding bind(View rootView) {
        // container is the cast rootView rather than a lookup, because findChildViewById never
        // matches the root itself. Here the cast runs first, so a wrong root type throws before
        // any child lookup.
        ConstraintLayout container = (ConstraintLayout) rootView;
        FrameLayout initialLoader = (FrameLayout) ViewBindings.findChildViewById(rootView, ViewIds.initialLoader);
        if (initialLoader == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.initialLoader));
        }
        RecyclerView recyclerSearchResult = (RecyclerView) ViewBindings.findChildViewById(rootView, ViewIds.recyclerSearchResult);
        if (recyclerSearchResult == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.recyclerSearchResult));
        }
        // Passing container twice makes root and container the same object, so changes made
        // through either field act on one view.
        return new ShoppingListSearchResultBinding(container, container, initialLoader, recyclerSearchResult);
    }

    public static ShoppingListSearchResultBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot false keeps inflate returning the ConstraintLayout root that bind casts.
        // With attachToParent true, parent must be non-null.
        View root = inflater.inflate(LayoutIds.fragment_shopping_list_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
