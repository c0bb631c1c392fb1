/*
 * Collects the views of the notification-products item layout, either through inflate or from a
 * view already inflated elsewhere. bind resolves fifteen children by id and wraps one included
 * sub-layout in its own binding. It also treats the root itself as one of the named fields, so the
 * same ConstraintLayout appears as both rootView and llProductContainerProducts. Any missing child
 * aborts bind with a NullPointerException that names the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class ItemNotificationProductsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HorizontalScrollView hsvContractorProducts;

    @NonNull
    public final MaterialCardView imageLogoContainerProducts;

    @NonNull
    public final ImageView imageLogoProducts;

    /**
     * Same object as rootView; bind takes it from the root rather than from a lookup, so it is
     * never reported missing.
     */
    @NonNull
    public final ConstraintLayout llProductContainerProducts;

    @NonNull
    public final ImageView ivContractorLogoProducts;

    @NonNull
    public final LinearLayout llProductInfoProducts;

    /**
     * A ConstraintLayout Group controls the visibility of the views it references as a set rather
     * than laying them out; bind looks it up like any other child.
     */
    @NonNull
    public final Group newMessageGroupProducts;

    @NonNull
    public final View newMessageMarkerProducts;

    @NonNull
    public final View newMessageOverlayProducts;

    @NonNull
    public final TextView tvContractorProducts;

    @NonNull
    public final TextView tvDateProducts;

    @NonNull
    public final TextView tvPriceProducts;

    @NonNull
    public final TextView tvTimeExpireProducts;

    @NonNull
    public final TextView tvTitleProducts;

    @NonNull
    public final View view;

    /**
     * Holds UnlockTextBinding for the included layout, not the included view itself.
     */
    @NonNull
    public final UnlockTextBinding viewCensored;

    /**
     * rootView and llProductContainerProducts are separate parameters, but bind passes the same
     * ConstraintLayout for both.
     */
    public ItemNotificationProductsBinding(@NonNull ConstraintLayout rootView,
            @NonNull HorizontalScrollView hsvContractorProducts,
            @NonNull MaterialCardView imageLogoContainerProducts,
            @NonNull ImageView imageLogoProducts,
            @NonNull ConstraintLayout llProductContainerProducts,
            @NonNull ImageView ivContractorLogoProducts,
            @NonNull LinearLayout llProductInfoProducts, @NonNull Group newMessageGroupProducts,
            @NonNull View newMessageMarkerProducts, @NonNull View newMessageOverlayProducts,
            @NonNull TextView tvContractorProducts, @NonNull TextView tvDateProducts,
            @NonNull TextView tvPriceProducts, @NonNull TextView tvTimeExpireProducts,
            @NonNull TextView tvTitleProducts, @NonNull View view,
            @NonNull UnlockTextBinding viewCensored) {
        this.rootView = rootView;
        this.hsvContractorProducts = hsvContractorProducts;
        this.imageLogoContainerProducts = imageLogoContainerProducts;
        this.imageLogoProducts = imageLogoProducts;
        this.llProductContainerProducts = llProductContainerProducts;
        this.ivContractorLogoProducts = ivContractorLogoProducts;
        this.llProductInfoProducts = llProductInfoProducts;
        this.newMessageGroupProducts = newMessageGroupProducts;
        this.newMessageMarkerProducts = newMessageMarkerProducts;
        this.newMessageOverlayProducts = newMessageOverlayProducts;
        this.tvContractorProducts = tvContractorProducts;
        this.tvDateProducts = tvDateProducts;
        this.tvPriceProducts = tvPriceProducts;
        this.tvTimeExpireProducts = tvTimeExpireProducts;
        this.tvTitleProducts = tvTitleProducts;
        this.view = view;
        this.viewCensored = viewCensored;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * false goes to the inflater so the returned view is the item's own root even when attaching;
     * parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ItemNotificationProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_notification_products, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNotificationProductsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        // The id constant is used with its own spelling, which differs from the field name
        // hsvContractorProducts; callers see only the field name.
        id = ViewIds.hsvConctractorProducts;
        HorizontalScrollView hsvContractorProducts = ViewBindings.findChildViewById(rootView, id);
        if (hsvContractorProducts == null) {
            break missingId;
        }

        id = ViewIds.imageLogoContainerProducts;
        MaterialCardView imageLogoContainerProducts = ViewBindings.findChildViewById(rootView, id);
        if (imageLogoContainerProducts == null) {
            break missingId;
        }

        id = ViewIds.imageLogoProducts;
        ImageView imageLogoProducts = ViewBindings.findChildViewById(rootView, id);
        if (imageLogoProducts == null) {
            break missingId;
        }

        // The container is the root itself, so it is taken by cast, because findChildViewById
        // searches only below the root. This cast runs before the remaining lookups, so a root of
        // another type fails here with ClassCastException even if later views are also missing.
        ConstraintLayout llProductContainerProducts = (ConstraintLayout) rootView;

        id = ViewIds.ivContractorLogoProducts;
        ImageView ivContractorLogoProducts = ViewBindings.findChildViewById(rootView, id);
        if (ivContractorLogoProducts == null) {
            break missingId;
        }

        id = ViewIds.llProductInfoProducts;
        LinearLayout llProductInfoProducts = ViewBindings.findChildViewById(rootView, id);
        if (llProductInfoProducts == null) {
            break missingId;
        }

        id = ViewIds.newMessageGroupProducts;
        Group newMessageGroupProducts = ViewBindings.findChildViewById(rootView, id);
        if (newMessageGroupProducts == null) {
            break missingId;
        }

        id = ViewIds.newMessageMarkerProducts;
        View newMessageMarkerProducts = ViewBindings.findChildViewById(rootView, id);
        if (newMessageMarkerProducts == null) {
            break missingId;
        }

        id = ViewIds.newMessageOverlayProducts;
        View newMessageOverlayProducts = ViewBindings.findChildViewById(rootView, id);
        if (newMessageOverlayProducts == null) {
            break missingId;
        }

        id = ViewIds.tvContractorProducts;
        TextView tvContractorProducts = ViewBindings.findChildViewById(rootView, id);
        if (tvContractorProducts == null) {
            break missingId;
        }

        id = ViewIds.tvDateProducts;
        TextView tvDateProducts = ViewBindings.findChildViewById(rootView, id);
        if (tvDateProducts == null) {
            break missingId;
        }

        id = ViewIds.tvPriceProducts;
        TextView tvPriceProducts = ViewBindings.findChildViewById(rootView, id);
        if (tvPriceProducts == null) {
            break missingId;
        }

        id = ViewIds.tvTimeExpireProducts;
        TextView tvTimeExpireProducts = ViewBindings.findChildViewById(rootView, id);
        if (tvTimeExpireProducts == null) {
            break missingId;
        }

        id = ViewIds.tvTitleProducts;
        TextView tvTitleProducts = ViewBindings.findChildViewById(rootView, id);
        if (tvTitleProducts == null) {
            break missingId;
        }

        id = ViewIds.view;
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            break missingId;
        }

        id = ViewIds.viewCensored;
        // The last lookup, so the included binding is built only after every other child has been
        // found.
        View viewCensored = ViewBindings.findChildViewById(rootView, id);
        if (viewCensored == null) {
            break missingId;
        }
        UnlockTextBinding binding_viewCensored = UnlockTextBinding.bind(viewCensored);

        // The root is cast again here although llProductContainerProducts already refers to it, so
        // both arguments are the same view.
        return new ItemNotificationProductsBinding((ConstraintLayout) rootView,
                hsvContractorProducts, imageLogoContainerProducts, imageLogoProducts,
                llProductContainerProducts, ivContractorLogoProducts, llProductInfoProducts,
                newMessageGroupProducts, newMessageMarkerProducts, newMessageOverlayProducts,
                tvContractorProducts, tvDateProducts, tvPriceProducts, tvTimeExpireProducts,
                tvTitleProducts, view, binding_viewCensored);
        }
        // If only tvPriceProducts were absent, id would hold ViewIds.tvPriceProducts when the
        // break fired, and the message would end in package:id/tvPriceProducts. Views after it in
        // the order, such as viewCensored, are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
