/*
 * Collects the views of the more-leaflets fragment layout into final fields. inflate creates the
 * view tree and hands it to bind, which looks up twelve required children under a ConstraintLayout
 * root and throws on the first one it cannot find. There are no included sub-layouts and no
 * parameterless inflate overload, so callers always name a parent and say whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.google.android.material.button.MaterialButton;

public final class FragmentLeafletsMoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnSubscribeContractor;

    @NonNull
    public final MaterialButton btnSubscribedContractor;

    @NonNull
    public final TextView contractorName;

    @NonNull
    public final TextView expireDate;

    @NonNull
    public final FrameLayout leafletsFragmentContainer;

    @NonNull
    public final TextView notificationTitle;

    @NonNull
    public final RelativeLayout recommendedContainer;

    @NonNull
    public final TextView recommendedLeafletsTitle;

    @NonNull
    public final RelativeLayout rlContractorSubscribe;

    @NonNull
    public final ImageView swipeDrawable;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView title2;

    /**
     * Ten of the twelve child parameters share a type with another one (six TextViews, two
     * MaterialButtons, two RelativeLayouts), so arguments in the wrong order would compile and
     * bind the wrong widget to a field.
     */
    public FragmentLeafletsMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnSubscribeContractor,
            @NonNull MaterialButton btnSubscribedContractor, @NonNull TextView contractorName,
            @NonNull TextView expireDate, @NonNull FrameLayout leafletsFragmentContainer,
            @NonNull TextView notificationTitle, @NonNull RelativeLayout recommendedContainer,
            @NonNull TextView recommendedLeafletsTitle,
            @NonNull RelativeLayout rlContractorSubscribe, @NonNull ImageView swipeDrawable,
            @NonNull TextView title, @NonNull TextView title2) {
        this.rootView = rootView;
        this.btnSubscribeContractor = btnSubscribeContractor;
        this.btnSubscribedContractor = btnSubscribedContractor;
        this.contractorName = contractorName;
        this.expireDate = expireDate;
        this.leafletsFragmentContainer = leafletsFragmentContainer;
        this.notificationTitle = notificationTitle;
        this.recommendedContainer = recommendedContainer;
        this.recommendedLeafletsTitle = recommendedLeafletsTitle;
        this.rlContractorSubscribe = rlContractorSubscribe;
        this.swipeDrawable = swipeDrawable;
        this.title = title;
        this.title2 = title2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is told not to attach, so the returned root is the layout's own
     * ConstraintLayout even when attaching, and addView then attaches it by hand; parent must be
     * non-null if attachToParent is true.
     */
    @NonNull
    public static FragmentLeafletsMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_leaflets_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLeafletsMoreBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the throw can still read the id whose lookup failed.
        int id;
        // A break from any null check leaves this block without constructing a binding; the return
        // is reached only when all twelve children were found.
        missingId: {
        id = ViewIds.btnSubscribeContractor;
        MaterialButton btnSubscribeContractor = ViewBindings.findChildViewById(rootView, id);
        if (btnSubscribeContractor == null) {
            break missingId;
        }

        id = ViewIds.btnSubscribedContractor;
        MaterialButton btnSubscribedContractor = ViewBindings.findChildViewById(rootView, id);
        if (btnSubscribedContractor == null) {
            break missingId;
        }

        id = ViewIds.contractorName;
        TextView contractorName = ViewBindings.findChildViewById(rootView, id);
        if (contractorName == null) {
            break missingId;
        }

        id = ViewIds.expireDate;
        TextView expireDate = ViewBindings.findChildViewById(rootView, id);
        if (expireDate == null) {
            break missingId;
        }

        // The field is camel case while the id constant keeps underscores; this line is the only
        // link between the two names.
        id = ViewIds.leaflets_fragment_container;
        FrameLayout leafletsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (leafletsFragmentContainer == null) {
            break missingId;
        }

        id = ViewIds.notificationTitle;
        TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
        if (notificationTitle == null) {
            break missingId;
        }

        id = ViewIds.recommendedContainer;
        RelativeLayout recommendedContainer = ViewBindings.findChildViewById(rootView, id);
        if (recommendedContainer == null) {
            break missingId;
        }

        id = ViewIds.recommendedLeafletsTitle;
        TextView recommendedLeafletsTitle = ViewBindings.findChildViewById(rootView, id);
        if (recommendedLeafletsTitle == null) {
            break missingId;
        }

        id = ViewIds.rlContractorSubscribe;
        RelativeLayout rlContractorSubscribe = ViewBindings.findChildViewById(rootView, id);
        if (rlContractorSubscribe == null) {
            break missingId;
        }

        id = ViewIds.swipeDrawable;
        ImageView swipeDrawable = ViewBindings.findChildViewById(rootView, id);
        if (swipeDrawable == null) {
            break missingId;
        }

        id = ViewIds.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            break missingId;
        }

        id = ViewIds.title2;
        TextView title2 = ViewBindings.findChildViewById(rootView, id);
        if (title2 == null) {
            break missingId;
        }

        // The root is cast only here, after every lookup, so a root of another type fails with
        // ClassCastException instead of the missing-view message.
        return new FragmentLeafletsMoreBinding((ConstraintLayout) rootView, btnSubscribeContractor,
                btnSubscribedContractor, contractorName, expireDate, leafletsFragmentContainer,
                notificationTitle, recommendedContainer, recommendedLeafletsTitle,
                rlContractorSubscribe, swipeDrawable, title, title2);
        }
        // Worked case: with title2 absent but every earlier view present, id still holds
        // ViewIds.title2 at the break, so the message ends in that id's full resource name,
        // package:id/title2.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
