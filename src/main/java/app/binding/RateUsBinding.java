/*
 * Gives typed access to the views of the activity_rate_us layout: an app bar with toolbar, a
 * scroll view, a logo frame, five star images in a row layout, two texts, a divider and two
 * buttons. The one-argument inflate suits an activity with no parent; the three-argument form can
 * attach to a parent. Both go through bind, which checks each required child in a fixed nested
 * order. bind either returns a binding with every field set or throws a NullPointerException
 * naming the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RateUsBinding implements ViewBinding {
    /**
     * The CoordinatorLayout at the top of the layout; bind casts the root it receives to this
     * type.
     */
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final MaterialButton btnContactUs;
    @NonNull
    public final MaterialButton btnPlayStore;
    /**
     * Found by bind under the id iv_ding_logo, which is cast to FrameLayout.
     */
    @NonNull
    public final FrameLayout logoLayout;
    /**
     * Found by bind under the id ll_starts.
     */
    @NonNull
    public final LinearLayout startsLayout;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * star1 to star5 come from ids stars_1 to stars_5 in that order, so star1 matches stars_1.
     */
    @NonNull
    public final ImageView star1;
    @NonNull
    public final ImageView star2;
    @NonNull
    public final ImageView star3;
    @NonNull
    public final ImageView star4;
    @NonNull
    public final ImageView star5;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvRate;
    @NonNull
    public final TextView tvRateApp;
    /**
     * Found as a plain View under view_line, so bind does not cast it.
     */
    @NonNull
    public final View viewLine;

    /**
     * The arguments are in the same order as the field declarations.
     */
    public RateUsBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnContactUs, @NonNull MaterialButton btnPlayStore, @NonNull FrameLayout logoLayout, @NonNull LinearLayout startsLayout, @NonNull NestedScrollView scrollView, @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5, @NonNull Toolbar toolbar, @NonNull TextView tvRate, @NonNull TextView tvRateApp, @NonNull View viewLine) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.btnContactUs = btnContactUs;
        this.btnPlayStore = btnPlayStore;
        this.logoLayout = logoLayout;
        this.startsLayout = startsLayout;
        this.scrollView = scrollView;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.toolbar = toolbar;
        this.tvRate = tvRate;
        this.tvRateApp = tvRateApp;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static RateUsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view gets no layout params from a parent and is
        // not attached; the caller places the root itself.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static RateUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so a non-null parent only provides layout params. addView
        // attaches the view only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.activity_rate_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RateUsBinding bind(@NonNull View rootView) {
        String missingId;
        int id = ViewIds.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = ViewIds.btnContactUs;
            MaterialButton btnContactUs = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnContactUs != null) {
                id = ViewIds.btnPlayStore;
                MaterialButton btnPlayStore = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (btnPlayStore != null) {
                    id = ViewIds.iv_ding_logo;
                    FrameLayout logoLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (logoLayout != null) {
                        id = ViewIds.ll_starts;
                        LinearLayout startsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (startsLayout != null) {
                            id = ViewIds.scrollView;
                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                            if (scrollView != null) {
                                id = ViewIds.stars_1;
                                ImageView star1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (star1 != null) {
                                    id = ViewIds.stars_2;
                                    ImageView star2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (star2 != null) {
                                        id = ViewIds.stars_3;
                                        ImageView star3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (star3 != null) {
                                            id = ViewIds.stars_4;
                                            ImageView star4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (star4 != null) {
                                                id = ViewIds.stars_5;
                                                ImageView star5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (star5 != null) {
                                                    id = ViewIds.toolbar;
                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        id = ViewIds.tv_rate;
                                                        TextView tvRate = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvRate != null) {
                                                            id = ViewIds.tv_rate_app;
                                                            TextView tvRateApp = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvRateApp != null) {
                                                                id = ViewIds.view_line;
                                                                View viewLine = ViewBindings.findChildViewById(rootView, id);
                                                                if (viewLine != null) {
                                                                    // The root must be a CoordinatorLayout, otherwise
                                                                    // the cast throws ClassCastException.
                                                                    return new RateUsBinding((CoordinatorLayout) rootView, appBarLayout, btnContactUs, btnPlayStore, logoLayout, startsLayout, scrollView, star1, star2, star3, star4, star5, toolbar, tvRate, tvRateApp, viewLine);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName returns "package:type/entry" text, or throws Resources.NotFoundException
        // if the id is not a resource.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
