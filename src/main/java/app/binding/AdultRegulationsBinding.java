/*
 * Holds typed references to the views of one screen: a ConstraintLayout root with a scroll view,
 * two text views, a checkbox, accept and cancel buttons, and a toolbar inside an app bar. inflate
 * builds the tree from LayoutIds.activity_unlock_content and hands it to bind. bind looks up each
 * child by ID, throws a NullPointerException naming the first one it cannot find, and only then
 * calls the constructor. The fields are final and set once, so each newly inflated tree needs its
 * own binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdultRegulationsBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final TextView adultRegulations;

    public final TextView adultTitle;

    public final AppBarLayout appBar;

    public final MaterialButton btnAccept;

    public final MaterialButton btnCancel;

    public final CheckBox cbAsAdult;

    public final ScrollView scrollView;

    public final Toolbar toolbar;

    /**
     * Stores the views exactly as given, without null checks. bind is the path that guarantees
     * every reference is non-null, so code that calls this constructor directly must pass real
     * views.
     */
    public AdultRegulationsBinding(
        ConstraintLayout root,
        TextView adultRegulations,
        TextView adultTitle,
        AppBarLayout appBar,
        MaterialButton btnAccept,
        MaterialButton btnCancel,
        CheckBox cbAsAdult,
        ScrollView scrollView,
        Toolbar toolbar
    ) {
        this.root = root;
        this.adultRegulations = adultRegulations;
        this.adultTitle = adultTitle;
        this.appBar = appBar;
        this.btnAccept = btnAccept;
        this.btnCancel = btnCancel;
        this.cbAsAdult = cbAsAdult;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * ViewBindings.findChildViewById searches the subtrees of rootView's children but never
     * matches rootView itself, so every ID here must sit on a descendant. The checks run in field
     * order and stop at the first absent view. getResourceName turns the int ID into a readable
     * resource name for the message.
     */
    public static AdultRegulationsBinding bind(View rootView) {
        TextView adultRegulations = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.adultRegulations);
        if (adultRegulations == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.adultRegulations));
        }
        TextView adultTitle = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.adultTitle);
        if (adultTitle == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.adultTitle));
        }
        // The appBar field is filled from ViewIds.appbar. That ID name, not the field name, is
        // what the layout must use.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, ViewIds.appbar);
        if (appBar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.appbar));
        }
        MaterialButton btnAccept = (MaterialButton) ViewBindings.findChildViewById(rootView, ViewIds.btnAccept);
        if (btnAccept == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.btnAccept));
        }
        MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, ViewIds.btnCancel);
        if (btnCancel == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.btnCancel));
        }
        CheckBox cbAsAdult = (CheckBox) ViewBindings.findChildViewById(rootView, ViewIds.cbAsAdult);
        if (cbAsAdult == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cbAsAdult));
        }
        // The ScrollView cast is fixed by this layout. ContactBinding casts the same
        // ViewIds.scrollView ID to NestedScrollView, so the type belongs to each layout, not to
        // the ID.
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, ViewIds.scrollView);
        if (scrollView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.scrollView));
        }
        // This is the androidx Toolbar. It does not extend android.widget.Toolbar, so the cast
        // throws ClassCastException if the layout uses the platform class.
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, ViewIds.toolbar);
        if (toolbar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.toolbar));
        }
        // The root is cast only after all eight child lookups succeed. A tree whose root is not a
        // ConstraintLayout therefore fails with ClassCastException only when every child was
        // found.
        return new AdultRegulationsBinding(
                (ConstraintLayout) rootView,
                adultRegulations,
                adultTitle,
                appBar,
                btnAccept,
                btnCancel,
                cbAsAdult,
                scrollView,
                toolbar);
    }

    public static AdultRegulationsBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has nothing to resolve the root's layout_ attributes
        // against, so the root gets no layout params from the XML.
        return inflate(inflater, null, false);
    }

    public static AdultRegulationsBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing the parent while attachToRoot is false lets the parent build matching layout
        // params. It also makes inflate return the layout's own root rather than the parent, which
        // bind needs for its cast. When attachToParent is true, parent must be non-null, because
        // addView is then called on it.
        View root = inflater.inflate(LayoutIds.activity_unlock_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
