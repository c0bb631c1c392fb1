/*
 * Gives typed access to the views of the offer-item card layout, so callers don't repeat view
 * lookups. inflate builds the layout from LayoutIds.item_offer, attaches it to a parent if asked,
 * and passes the root to bind. bind finds each required child in a fixed order and wraps the
 * viewCensored and viewGoToLink sub-views in UnlockBinding and GoToLinkBinding. It either returns
 * a binding whose fields are final and filled, or throws a NullPointerException naming the first
 * view it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemOfferBinding implements ViewBinding {
    /**
     * The layout's top-level card, which getRoot returns; bind gets it by casting the view it
     * receives, so a root of another type fails with ClassCastException.
     */
    @NonNull
    public final MaterialCardView root;

    @NonNull
    public final ImageButton addToListIcon;

    @NonNull
    public final ImageButton addedToListIcon;

    @NonNull
    public final ConstraintLayout bottomConstraintLayout;

    /**
     * Built in bind by passing the view with id viewCensored to UnlockBinding.bind.
     */
    @NonNull
    public final UnlockBinding censoredView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView offerImage;

    @NonNull
    public final ConstraintLayout isTopOfferLayout;

    @NonNull
    public final ConstraintLayout offerFrameLayout;

    @NonNull
    public final ConstraintLayout offerItemLayout;

    @NonNull
    public final TextView offerName;

    @NonNull
    public final TextView offerPeriod;

    @NonNull
    public final TextView offerPriceSmallBase;

    @NonNull
    public final TextView offerPriceSmallPromo;

    @NonNull
    public final TextView offerPriceWholeBase;

    @NonNull
    public final TextView offerPriceWholePromo;

    @NonNull
    public final TextView offerPromo;

    /**
     * Built in bind from the view with id viewGoToLink through GoToLinkBinding.bind.
     */
    @NonNull
    public final GoToLinkBinding goToLinkView;

    @NonNull
    public final ImageView storeImage;

    /**
     * The parameter order is not the field order: divider comes before isTopOfferLayout and
     * offerFrameLayout, offerImage follows offerFrameLayout, and the two nested bindings come
     * last. Positional callers such as bind must follow this list.
     */
    public ItemOfferBinding(@NonNull MaterialCardView root, @NonNull ImageButton addToListIcon,
            @NonNull ImageButton addedToListIcon,
            @NonNull ConstraintLayout bottomConstraintLayout, @NonNull View divider,
            @NonNull ConstraintLayout isTopOfferLayout, @NonNull ConstraintLayout offerFrameLayout,
            @NonNull ImageView offerImage, @NonNull ConstraintLayout offerItemLayout,
            @NonNull TextView offerName, @NonNull TextView offerPeriod,
            @NonNull TextView offerPriceSmallBase, @NonNull TextView offerPriceSmallPromo,
            @NonNull TextView offerPriceWholeBase, @NonNull TextView offerPriceWholePromo,
            @NonNull TextView offerPromo, @NonNull ImageView storeImage,
            UnlockBinding censoredView, GoToLinkBinding goToLink) {
        this.root = root;
        this.addToListIcon = addToListIcon;
        this.addedToListIcon = addedToListIcon;
        this.bottomConstraintLayout = bottomConstraintLayout;
        this.censoredView = censoredView;
        this.divider = divider;
        this.offerImage = offerImage;
        this.isTopOfferLayout = isTopOfferLayout;
        this.offerFrameLayout = offerFrameLayout;
        this.offerItemLayout = offerItemLayout;
        this.offerName = offerName;
        this.offerPeriod = offerPeriod;
        this.offerPriceSmallBase = offerPriceSmallBase;
        this.offerPriceSmallPromo = offerPriceSmallPromo;
        this.offerPriceWholeBase = offerPriceWholeBase;
        this.offerPriceWholePromo = offerPriceWholePromo;
        this.offerPromo = offerPromo;
        this.storeImage = storeImage;
        this.goToLinkView = goToLink;
    }

    @Override
    @NonNull public MaterialCardView getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false, so a non-null parent only supplies layout params. When
     * attachToParent is true, addView attaches the view afterwards, and parent must then be
     * non-null.
     */
    @NonNull public static ItemOfferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each lookup, id is set to the id being searched, so a break out of the block leaves
     * id naming the view that was missing. For example, if offerName is absent, the exception
     * message ends with the resource name of ViewIds.offerName. Each cast needs the found view to
     * have the declared class, or it throws ClassCastException.
     */
    @NonNull public static ItemOfferBinding bind(@NonNull View rootView) {
        int id;
        int id1;
        // A break from this labeled block skips the successful return and falls through to the
        // throw below.
        missingId: {
            id = ViewIds.addToListIcon;
            ImageButton addToListIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (addToListIcon == null) {
                break missingId;
            }

            id = ViewIds.addedToListIcon;
            ImageButton addedToListIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (addedToListIcon == null) {
                break missingId;
            }

            id = ViewIds.bottomConstraintLayout;
            ConstraintLayout bottomConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomConstraintLayout == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            id = ViewIds.isTopOfferLayout;
            ConstraintLayout isTopOfferLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (isTopOfferLayout == null) {
                break missingId;
            }

            id = ViewIds.offerFrameLayout;
            ConstraintLayout offerFrameLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (offerFrameLayout == null) {
                break missingId;
            }

            id = ViewIds.offerImage;
            ImageView offerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (offerImage == null) {
                break missingId;
            }

            id = ViewIds.offerItemLayout;
            ConstraintLayout offerItemLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (offerItemLayout == null) {
                break missingId;
            }

            id = ViewIds.offerName;
            TextView offerName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (offerName == null) {
                break missingId;
            }

            id = ViewIds.offerPeriod;
            TextView offerPeriod = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (offerPeriod == null) {
                break missingId;
            }

            id = ViewIds.offerPriceSmallBase;
            TextView offerPriceSmallBase = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (offerPriceSmallBase == null) {
                break missingId;
            }

            id = ViewIds.offerPriceSmallPromo;
            TextView offerPriceSmallPromo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (offerPriceSmallPromo == null) {
                break missingId;
            }

            id = ViewIds.offerPriceWholeBase;
            TextView offerPriceWholeBase = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (offerPriceWholeBase == null) {
                break missingId;
            }

            id = ViewIds.offerPriceWholePromo;
            TextView offerPriceWholePromo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (offerPriceWholePromo == null) {
                break missingId;
            }

            id = ViewIds.offerPromo;
            TextView offerPromo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (offerPromo == null) {
                break missingId;
            }

            id = ViewIds.storeImage;
            ImageView storeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (storeImage == null) {
                break missingId;
            }

            View censoredView = ViewBindings.findChildViewById(rootView, ViewIds.viewCensored);
            if (censoredView != null) {
                // The sub-view is handed to UnlockBinding.bind, which builds the nested binding
                // from that view.
                UnlockBinding censuredView = UnlockBinding.bind(censoredView);

                View goToLinkViewBinding = ViewBindings.findChildViewById(rootView,
                        ViewIds.viewGoToLink);
                if (goToLinkViewBinding != null) {
                    GoToLinkBinding goToLinkView = GoToLinkBinding.bind(goToLinkViewBinding);
                    return new ItemOfferBinding((MaterialCardView) rootView, addToListIcon,
                            addedToListIcon, bottomConstraintLayout, viewDivider, isTopOfferLayout,
                            offerFrameLayout, offerImage, offerItemLayout, offerName, offerPeriod,
                            offerPriceSmallBase, offerPriceSmallPromo, offerPriceWholeBase,
                            offerPriceWholePromo, offerPromo, storeImage, censuredView, goToLinkView);
                }
                // Reached only when viewCensored was found but viewGoToLink was not.
                id = ViewIds.viewGoToLink;
                break missingId;
            }
            // Reached only when viewCensored is absent, before the viewGoToLink lookup is tried.
            id = ViewIds.viewCensored;
        }
        id1 = id;
        // getResourceName returns the name in "package:type/entry" form. An id that is not a known
        // resource makes it throw Resources.NotFoundException instead of giving the message.
        String missingId = rootView.getResources().getResourceName(id1);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
