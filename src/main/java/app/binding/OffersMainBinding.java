/*
 * Gives typed access to the fragment_offers_main layout: a LinearLayout root holding a container
 * frame, a frame for scrollable filters and a SwipeRefreshLayout. inflate creates the layout and
 * attaches it if asked, then bind checks the three children in order. bind either returns the
 * binding or throws a NullPointerException naming the first child it did not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OffersMainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout scrollableFiltersFrameLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public OffersMainBinding(@NonNull LinearLayout root, @NonNull FrameLayout container, @NonNull FrameLayout scrollableFiltersFrameLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.container = container;
        this.scrollableFiltersFrameLayout = scrollableFiltersFrameLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static OffersMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_offers_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static OffersMainBinding bind(@NonNull View rootView) {
        String missingId;
        int id = ViewIds.container;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ViewIds.scrollableFiltersFrameLayout;
            FrameLayout scrollableFiltersFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (scrollableFiltersFrameLayout != null) {
                id = ViewIds.swipeRefreshLayout;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                if (swipeRefreshLayout != null) {
                    return new OffersMainBinding((LinearLayout)rootView, container, scrollableFiltersFrameLayout, swipeRefreshLayout);
                }
            }
        }

        // getResourceName gives "package:type/entry" text, or throws Resources.NotFoundException
        // for an unknown id.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
