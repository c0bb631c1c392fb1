/*
 * Gives typed access to the views of the fragment_offers layout: an empty-state panel with its
 * texts and button, a loader frame and the offers RecyclerView. inflate builds the layout,
 * attaches it to a parent if asked, and passes the root to bind. bind looks up each required view
 * in order and either returns a filled binding or throws a NullPointerException naming the first
 * missing view. The root RelativeLayout fills both rootView and container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OffersBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * The same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final RelativeLayout container;

    /**
     * Found by bind under the id emptyViewProductsNoFav. The two texts and the button below use
     * ids with that same prefix.
     */
    @NonNull
    public final RelativeLayout emptyView;

    @NonNull
    public final TextView emptyAdditionalText;

    @NonNull
    public final TextView emptyBigText;

    @NonNull
    public final MaterialButton emptyButton;

    @NonNull
    public final FrameLayout initialLoader;

    @NonNull
    public final RecyclerView offersRecycler;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The parameter order differs from the field order: emptyView and its children come before
     * container. bind relies on this order when it passes the root twice.
     */
    public OffersBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout emptyView,
            @NonNull TextView emptyAdditionalText, @NonNull TextView emptyBigText,
            @NonNull MaterialButton emptyButton, @NonNull RelativeLayout container,
            @NonNull FrameLayout initialLoader, @NonNull RecyclerView offersRecycler) {
        this.rootView = rootView;
        this.container = container;
        this.emptyView = emptyView;
        this.emptyAdditionalText = emptyAdditionalText;
        this.emptyBigText = emptyBigText;
        this.emptyButton = emptyButton;
        this.initialLoader = initialLoader;
        this.offersRecycler = offersRecycler;
    }

    @NonNull
    public static OffersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a non-null parent only supplies layout params. addView
        // attaches the view only on request, and it needs a non-null parent then.
        View root = inflater.inflate(LayoutIds.fragment_offers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id holds the id of the lookup in progress, so breaking out of the labeled block leaves it
     * naming the missing view. For example, a missing loader frame gives a message ending in the
     * resource name of ViewIds.initialLoader.
     */
    @NonNull
    public static OffersBinding bind(@NonNull View rootView) {

        int id;
        int id1;
        missingId: {
            id = ViewIds.emptyViewProductsNoFav;
            RelativeLayout emptyView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = ViewIds.emptyViewProductsNoFavAdditionalText;
            TextView emptyAdditionalText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyAdditionalText == null) {
                break missingId;
            }

            id = ViewIds.emptyViewProductsNoFavBigTextView;
            TextView emptyBigText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyBigText == null) {
                break missingId;
            }

            id = ViewIds.emptyViewProductsNoFavButton;
            MaterialButton emptyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (emptyButton == null) {
                break missingId;
            }

            // the root view doubles as the container
            RelativeLayout container = ((RelativeLayout) rootView);

            id = ViewIds.initialLoader;
            FrameLayout initialLoader = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (initialLoader == null) {
                break missingId;
            }

            id = ViewIds.offersRecycler;
            RecyclerView offersRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (offersRecycler == null) {
                break missingId;
            }

            // container appears twice, as rootView and as container, so both fields refer to the
            // same RelativeLayout.
            return new OffersBinding(container, emptyView, emptyAdditionalText,
                    emptyBigText, emptyButton, container, initialLoader, offersRecycler);
        }
        id1 = id;
        // getResourceName returns "package:type/entry" text, or throws Resources.NotFoundException
        // if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id1);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
