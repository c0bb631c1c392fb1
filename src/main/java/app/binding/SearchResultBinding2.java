/*
 * Gives typed access to the activity_result_of_searched layout: a CoordinatorLayout root with an
 * app bar, toolbar, content container and filters frame. The one-argument inflate passes no
 * parent, and the three-argument form can attach to one. Both call bind, which checks the four
 * children in nested order and either returns the binding or throws a NullPointerException naming
 * the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchResultBinding2 implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout filtersFrameLayout;
    @NonNull
    public final Toolbar toolbar;

    public SearchResultBinding2(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout container, @NonNull FrameLayout filtersFrameLayout, @NonNull Toolbar toolbar) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.filtersFrameLayout = filtersFrameLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static SearchResultBinding2 inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means no layout params come from a parent and nothing is
        // attached.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static SearchResultBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a non-null parent only provides layout params. addView
        // attaches the view only on request and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.activity_result_of_searched, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SearchResultBinding2 bind(@NonNull View rootView) {
        String missingId;
        int id = ViewIds.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = ViewIds.container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ViewIds.filtersFrameLayout;
                FrameLayout filtersFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (filtersFrameLayout != null) {
                    id = ViewIds.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        return new SearchResultBinding2((CoordinatorLayout)rootView, appBarLayout, container, filtersFrameLayout, toolbar);
                    }
                }
            }
        }

        // getResourceName gives "package:type/entry" text, or throws Resources.NotFoundException
        // if the id is unknown.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
