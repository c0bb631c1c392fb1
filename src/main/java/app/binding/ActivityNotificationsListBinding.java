/*
 * Collects the views of the notifications-list activity layout into one object of final fields, so
 * callers reach each widget without repeating lookups. Both inflate overloads create the view tree
 * and end in bind; a caller can also pass an already-inflated root to bind directly. bind looks up
 * every required child by resource id in a fixed order and wraps three included sub-layouts in
 * their own binding types. It builds the instance only after all of that succeeds, and the first
 * id it cannot find aborts the bind with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Every field is assigned once in the constructor and never reassigned, so a binding stays tied to
 * the view tree it was built from; a freshly inflated tree needs a fresh bind.
 */
public final class ActivityNotificationsListBinding implements ViewBinding {
    /**
     * Outermost view of the layout, also returned by getRoot; bind gets it by casting the view it
     * was given, not through a child lookup.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final MaterialButton btnAddLiked;

    @NonNull
    public final TextView btnChangeStatus;

    @NonNull
    public final TextView emptyViewText;

    /**
     * Holds a nested binding for an included header layout, not a plain view; the widgets inside
     * that include are reached through its own fields, and expandButtonOther is a second instance
     * of the same binding type.
     */
    @NonNull
    public final LeafletsFilterHeaderBinding expandButtonFavourite;

    @NonNull
    public final LeafletsFilterHeaderBinding expandButtonOther;

    @NonNull
    public final LinearLayout favouriteProductsSection;

    @NonNull
    public final ImageView ivCalendarNotificationCloseButton;

    @NonNull
    public final ImageView ivGeoNotificationCloseButton;

    @NonNull
    public final LinearLayout notificationSectionLeaflets;

    @NonNull
    public final ConstraintLayout notificationSectionProducts;

    @NonNull
    public final LinearLayout otherProductsSection;

    @NonNull
    public final ProgressBar progressBarNotificationList;

    @NonNull
    public final RelativeLayout rlCalendarNotification;

    @NonNull
    public final RelativeLayout rlGeoNotification;

    @NonNull
    public final RecyclerView rvLeafletsList;

    @NonNull
    public final RecyclerView rvProductsListFavourite;

    @NonNull
    public final RecyclerView rvProductsListOther;

    /**
     * Nested binding for the included tab layout, built by ProductTabsBinding.bind from the view
     * found under the tabsInclude id.
     */
    @NonNull
    public final ProductTabsBinding tabsInclude;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvCalendarNotificationText;

    @NonNull
    public final TextView tvGeoNotificationText;

    @NonNull
    public final TextView tvGeoNotificationText2;

    @NonNull
    public final TextView tvLackNotifications;

    /**
     * Stores each argument as given, with no checks of its own; bind reaches this call only after
     * every lookup has passed its null check. Callers who build a binding by hand must pass views
     * from one inflated tree themselves.
     */
    public ActivityNotificationsListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnAddLiked,
            @NonNull TextView btnChangeStatus, @NonNull TextView emptyViewText,
            @NonNull LeafletsFilterHeaderBinding expandButtonFavourite,
            @NonNull LeafletsFilterHeaderBinding expandButtonOther,
            @NonNull LinearLayout favouriteProductsSection,
            @NonNull ImageView ivCalendarNotificationCloseButton,
            @NonNull ImageView ivGeoNotificationCloseButton,
            @NonNull LinearLayout notificationSectionLeaflets,
            @NonNull ConstraintLayout notificationSectionProducts,
            @NonNull LinearLayout otherProductsSection,
            @NonNull ProgressBar progressBarNotificationList,
            @NonNull RelativeLayout rlCalendarNotification,
            @NonNull RelativeLayout rlGeoNotification, @NonNull RecyclerView rvLeafletsList,
            @NonNull RecyclerView rvProductsListFavourite,
            @NonNull RecyclerView rvProductsListOther, @NonNull ProductTabsBinding tabsInclude,
            @NonNull Toolbar toolbar, @NonNull TextView tvCalendarNotificationText,
            @NonNull TextView tvGeoNotificationText, @NonNull TextView tvGeoNotificationText2,
            @NonNull TextView tvLackNotifications) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnAddLiked = btnAddLiked;
        this.btnChangeStatus = btnChangeStatus;
        this.emptyViewText = emptyViewText;
        this.expandButtonFavourite = expandButtonFavourite;
        this.expandButtonOther = expandButtonOther;
        this.favouriteProductsSection = favouriteProductsSection;
        this.ivCalendarNotificationCloseButton = ivCalendarNotificationCloseButton;
        this.ivGeoNotificationCloseButton = ivGeoNotificationCloseButton;
        this.notificationSectionLeaflets = notificationSectionLeaflets;
        this.notificationSectionProducts = notificationSectionProducts;
        this.otherProductsSection = otherProductsSection;
        this.progressBarNotificationList = progressBarNotificationList;
        this.rlCalendarNotification = rlCalendarNotification;
        this.rlGeoNotification = rlGeoNotification;
        this.rvLeafletsList = rvLeafletsList;
        this.rvProductsListFavourite = rvProductsListFavourite;
        this.rvProductsListOther = rvProductsListOther;
        this.tabsInclude = tabsInclude;
        this.toolbar = toolbar;
        this.tvCalendarNotificationText = tvCalendarNotificationText;
        this.tvGeoNotificationText = tvGeoNotificationText;
        this.tvGeoNotificationText2 = tvGeoNotificationText2;
        this.tvLackNotifications = tvLackNotifications;
    }

    /**
     * Declared with ConstraintLayout as its return type, narrower than the View that ViewBinding
     * declares, so callers get the root's concrete type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, the one combination in which the
        // null parent is never dereferenced by addView.
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false for its own attach flag, while parent still drives the root's
     * generated layout params; parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityNotificationsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_notifications_list, parent, false);
        // Attaching here rather than inside inflate keeps the root in hand, because
        // LayoutInflater.inflate with attach set returns the parent instead of the inflated view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationsListBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the throw after it can still read the last id
        // tried.
        int id;
        // Every failed lookup breaks out of this block, which skips the return at its end and
        // lands on the throw; the return is reached only when all twenty-four lookups succeed.
        missingId: {
        id = ViewIds.appBarLayout;
        // findChildViewById searches only below rootView, not rootView itself, and its generic
        // return type lets the result be assigned to the field's type without an explicit cast.
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout == null) {
            break missingId;
        }

        id = ViewIds.btnAddLiked;
        MaterialButton btnAddLiked = ViewBindings.findChildViewById(rootView, id);
        if (btnAddLiked == null) {
            break missingId;
        }

        id = ViewIds.btnChangeStatus;
        TextView btnChangeStatus = ViewBindings.findChildViewById(rootView, id);
        if (btnChangeStatus == null) {
            break missingId;
        }

        id = ViewIds.emptyViewText;
        TextView emptyViewText = ViewBindings.findChildViewById(rootView, id);
        if (emptyViewText == null) {
            break missingId;
        }

        id = ViewIds.expandButtonFavourite;
        // Found as a plain View because only the include's root is needed here; the nested binding
        // built next resolves the widgets inside it.
        View expandButtonFavourite = ViewBindings.findChildViewById(rootView, id);
        if (expandButtonFavourite == null) {
            break missingId;
        }
        // The included layout's own bind runs at once, before any later id is checked, so anything
        // it reports comes ahead of a missing view further down the list.
        LeafletsFilterHeaderBinding binding_expandButtonFavourite = LeafletsFilterHeaderBinding.bind(expandButtonFavourite);

        id = ViewIds.expandButtonOther;
        View expandButtonOther = ViewBindings.findChildViewById(rootView, id);
        if (expandButtonOther == null) {
            break missingId;
        }
        LeafletsFilterHeaderBinding binding_expandButtonOther = LeafletsFilterHeaderBinding.bind(expandButtonOther);

        id = ViewIds.favouriteProductsSection;
        LinearLayout favouriteProductsSection = ViewBindings.findChildViewById(rootView, id);
        if (favouriteProductsSection == null) {
            break missingId;
        }

        id = ViewIds.ivCalendarNotificationCloseButton;
        ImageView ivCalendarNotificationCloseButton = ViewBindings.findChildViewById(rootView, id);
        if (ivCalendarNotificationCloseButton == null) {
            break missingId;
        }

        // The id constant keeps its underscore spelling while the field is camel case; the two are
        // linked only by this assignment, so renaming one does not rename the other.
        id = ViewIds.iv_geoNotificationCloseButton;
        ImageView ivGeoNotificationCloseButton = ViewBindings.findChildViewById(rootView, id);
        if (ivGeoNotificationCloseButton == null) {
            break missingId;
        }

        id = ViewIds.notificationSectionLeaflets;
        LinearLayout notificationSectionLeaflets = ViewBindings.findChildViewById(rootView, id);
        if (notificationSectionLeaflets == null) {
            break missingId;
        }

        id = ViewIds.notificationSectionProducts;
        ConstraintLayout notificationSectionProducts = ViewBindings.findChildViewById(rootView, id);
        if (notificationSectionProducts == null) {
            break missingId;
        }

        id = ViewIds.otherProductsSection;
        LinearLayout otherProductsSection = ViewBindings.findChildViewById(rootView, id);
        if (otherProductsSection == null) {
            break missingId;
        }

        id = ViewIds.progressBarNotificationList;
        ProgressBar progressBarNotificationList = ViewBindings.findChildViewById(rootView, id);
        if (progressBarNotificationList == null) {
            break missingId;
        }

        id = ViewIds.rlCalendarNotification;
        RelativeLayout rlCalendarNotification = ViewBindings.findChildViewById(rootView, id);
        if (rlCalendarNotification == null) {
            break missingId;
        }

        id = ViewIds.rl_geoNotification;
        RelativeLayout rlGeoNotification = ViewBindings.findChildViewById(rootView, id);
        if (rlGeoNotification == null) {
            break missingId;
        }

        id = ViewIds.rvLeafletsList;
        RecyclerView rvLeafletsList = ViewBindings.findChildViewById(rootView, id);
        if (rvLeafletsList == null) {
            break missingId;
        }

        id = ViewIds.rvProductsListFavourite;
        RecyclerView rvProductsListFavourite = ViewBindings.findChildViewById(rootView, id);
        if (rvProductsListFavourite == null) {
            break missingId;
        }

        id = ViewIds.rvProductsListOther;
        RecyclerView rvProductsListOther = ViewBindings.findChildViewById(rootView, id);
        if (rvProductsListOther == null) {
            break missingId;
        }

        id = ViewIds.tabsInclude;
        View tabsInclude = ViewBindings.findChildViewById(rootView, id);
        if (tabsInclude == null) {
            break missingId;
        }
        // As with the two header bindings, this include is wrapped as soon as it is found, before
        // toolbar and the remaining text views are checked.
        ProductTabsBinding binding_tabsInclude = ProductTabsBinding.bind(tabsInclude);

        id = ViewIds.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }

        id = ViewIds.tvCalendarNotificationText;
        TextView tvCalendarNotificationText = ViewBindings.findChildViewById(rootView, id);
        if (tvCalendarNotificationText == null) {
            break missingId;
        }

        id = ViewIds.tv_geoNotificationText;
        TextView tvGeoNotificationText = ViewBindings.findChildViewById(rootView, id);
        if (tvGeoNotificationText == null) {
            break missingId;
        }

        id = ViewIds.tv_geoNotificationText2;
        TextView tvGeoNotificationText2 = ViewBindings.findChildViewById(rootView, id);
        if (tvGeoNotificationText2 == null) {
            break missingId;
        }

        id = ViewIds.tvLackNotifications;
        TextView tvLackNotifications = ViewBindings.findChildViewById(rootView, id);
        if (tvLackNotifications == null) {
            break missingId;
        }

        // The root is cast only here, after every lookup, so a root that is not a ConstraintLayout
        // fails with ClassCastException rather than the missing-view message. The argument order
        // must match the constructor exactly: many neighbours share a type, such as the TextViews,
        // so a swap would still compile.
        return new ActivityNotificationsListBinding((ConstraintLayout) rootView, appBarLayout,
                btnAddLiked, btnChangeStatus, emptyViewText, binding_expandButtonFavourite,
                binding_expandButtonOther, favouriteProductsSection, ivCalendarNotificationCloseButton,
                ivGeoNotificationCloseButton, notificationSectionLeaflets, notificationSectionProducts,
                otherProductsSection, progressBarNotificationList, rlCalendarNotification,
                rlGeoNotification, rvLeafletsList, rvProductsListFavourite, rvProductsListOther,
                binding_tabsInclude, toolbar, tvCalendarNotificationText, tvGeoNotificationText,
                tvGeoNotificationText2, tvLackNotifications);
        }
        // The numeric id is resolved to its full resource name for the message. For example, if
        // btnAddLiked were absent, id would still hold ViewIds.btnAddLiked when the break fired,
        // and the message would end in that resource's package:id/btnAddLiked name. Views later in
        // the order are never checked, so only the first missing one is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
