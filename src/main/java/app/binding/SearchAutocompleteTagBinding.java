/*
 * Gives typed access to the item_search_autocomplete_tag layout: a ConstraintLayout root with one
 * required TextView found under tvTagName. inflate creates the layout and attaches it if asked,
 * and bind returns the binding or throws a NullPointerException naming tvTagName if that view is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchAutocompleteTagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView tagName;

    public SearchAutocompleteTagBinding(@NonNull ConstraintLayout root, @NonNull TextView tagName) {
        this.root = root;
        this.tagName = tagName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static SearchAutocompleteTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_search_autocomplete_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SearchAutocompleteTagBinding bind(@NonNull View rootView) {
        String missingId;
        int id = ViewIds.tvTagName;
        TextView tagName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tagName == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            return new SearchAutocompleteTagBinding((ConstraintLayout) rootView, tagName);
        }
    }
}
