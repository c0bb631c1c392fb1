/*
 * Collects typed references to every view of a contact form screen under a CoordinatorLayout root.
 * These are two EditText inputs, a radio group, a send button, a loader container, an error text,
 * a toolbar, and text views named in X and XContent pairs inside a NestedScrollView. inflate
 * builds LayoutIds.activity_contact and passes the tree to bind. bind resolves the 33 child IDs
 * one by one, throws on the first that is absent, and passes the results to the constructor in
 * field order. All fields are final, so each newly inflated tree needs a new binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactBinding implements ViewBinding {

    /**
     * This is what getRoot returns. It is the view bind receives, cast only after all children are
     * found.
     */
    public final CoordinatorLayout root;

    /**
     * Resolved from ViewIds.appBarLayout, whereas AdultRegulationsBinding resolves its app bar
     * from ViewIds.appbar. The two layouts give their app bars different IDs.
     */
    public final AppBarLayout appBarLayout;

    public final MaterialButton btnSent;

    /**
     * The binding holds views only, never their contents. Reading or validating the typed text is
     * left to the code that uses these fields.
     */
    public final EditText etContactText;

    public final EditText etEmailUser;

    /**
     * Guidelines are ConstraintLayout helper views. They can be found under a CoordinatorLayout
     * root because findChildViewById calls findViewById on each child, which searches that child's
     * whole subtree at any depth.
     */
    public final Guideline guidelineVertical1;

    public final Guideline guidelineVertical2;

    /**
     * Filled from ViewIds.iv_accept. Snake_case IDs such as this one, tv_send_title and the two
     * guideline IDs map onto camelCase fields.
     */
    public final ImageView ivAccept;

    /**
     * Typed as RelativeLayout, so the layout must keep a RelativeLayout under
     * ViewIds.refreshLoader, or bind throws on the cast.
     */
    public final RelativeLayout refreshLoader;

    /**
     * No individual radio buttons are bound, so code that needs one reaches it through this group.
     */
    public final RadioGroup rgContactTopic;

    /**
     * A NestedScrollView, while AdultRegulationsBinding casts the same ViewIds.scrollView ID to a
     * plain ScrollView. Changing the view type in this layout means changing this field type as
     * well.
     */
    public final NestedScrollView scrollView;

    /**
     * The androidx Toolbar, which is not a subclass of android.widget.Toolbar. The cast throws if
     * the layout switches to the platform class.
     */
    public final Toolbar toolbar;

    public final TextView tvAdditionalInformation;

    public final TextView tvAdditionalInformationContent;

    public final TextView tvAdministrationData;

    public final TextView tvAdministrationDataContent;

    public final TextView tvInformationProviding;

    public final TextView tvInformationProvidingContent;

    /**
     * Required like every other view, so the layout must contain it at bind time. A view whose
     * visibility is GONE is still found by ID, so hiding it does not break bind.
     */
    public final TextView tvInputError;

    public final TextView tvLegalBasis;

    public final TextView tvLegalBasisContent;

    public final TextView tvPurposeData;

    public final TextView tvPurposeDataContent;

    public final TextView tvRecipientsData;

    public final TextView tvRecipientsDataContent;

    public final TextView tvRightControl;

    public final TextView tvRightControlContent;

    /**
     * Filled from ViewIds.tvRightWiyhdraw, and its content partner from
     * ViewIds.tvRightWiyhdrawContent. Field and ID are spelled differently, so searching for the
     * field name will not find the ID.
     */
    public final TextView tvRightWithdraw;

    public final TextView tvRightWithdrawContent;

    public final TextView tvSendTitle;

    public final TextView tvYourData;

    public final TextView tvYourDataContent;

    public final TextView tvYourRights;

    public final TextView tvYourRightsContent;

    /**
     * The 34 parameters follow the field order, and bind passes its arguments in the same order.
     * Because 22 of them are TextView, swapping two still compiles and silently binds each field
     * to the other's view. For example, exchanging tvYourData and tvYourDataContent would do this.
     * No argument is null-checked here.
     */
    public ContactBinding(
        CoordinatorLayout root,
        AppBarLayout appBarLayout,
        MaterialButton btnSent,
        EditText etContactText,
        EditText etEmailUser,
        Guideline guidelineVertical1,
        Guideline guidelineVertical2,
        ImageView ivAccept,
        RelativeLayout refreshLoader,
        RadioGroup rgContactTopic,
        NestedScrollView scrollView,
        Toolbar toolbar,
        TextView tvAdditionalInformation,
        TextView tvAdditionalInformationContent,
        TextView tvAdministrationData,
        TextView tvAdministrationDataContent,
        TextView tvInformationProviding,
        TextView tvInformationProvidingContent,
        TextView tvInputError,
        TextView tvLegalBasis,
        TextView tvLegalBasisContent,
        TextView tvPurposeData,
        TextView tvPurposeDataContent,
        TextView tvRecipientsData,
        TextView tvRecipientsDataContent,
        TextView tvRightControl,
        TextView tvRightControlContent,
        TextView tvRightWithdraw,
        TextView tvRightWithdrawContent,
        TextView tvSendTitle,
        TextView tvYourData,
        TextView tvYourDataContent,
        TextView tvYourRights,
        TextView tvYourRightsContent
    ) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.btnSent = btnSent;
        this.etContactText = etContactText;
        this.etEmailUser = etEmailUser;
        this.guidelineVertical1 = guidelineVertical1;
        this.guidelineVertical2 = guidelineVertical2;
        this.ivAccept = ivAccept;
        this.refreshLoader = refreshLoader;
        this.rgContactTopic = rgContactTopic;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.tvAdditionalInformation = tvAdditionalInformation;
        this.tvAdditionalInformationContent = tvAdditionalInformationContent;
        this.tvAdministrationData = tvAdministrationData;
        this.tvAdministrationDataContent = tvAdministrationDataContent;
        this.tvInformationProviding = tvInformationProviding;
        this.tvInformationProvidingContent = tvInformationProvidingContent;
        this.tvInputError = tvInputError;
        this.tvLegalBasis = tvLegalBasis;
        this.tvLegalBasisContent = tvLegalBasisContent;
        this.tvPurposeData = tvPurposeData;
        this.tvPurposeDataContent = tvPurposeDataContent;
        this.tvRecipientsData = tvRecipientsData;
        this.tvRecipientsDataContent = tvRecipientsDataContent;
        this.tvRightControl = tvRightControl;
        this.tvRightControlContent = tvRightControlContent;
        this.tvRightWithdraw = tvRightWithdraw;
        this.tvRightWithdrawContent = tvRightWithdrawContent;
        this.tvSendTitle = tvSendTitle;
        this.tvYourData = tvYourData;
        this.tvYourDataContent = tvYourDataContent;
        this.tvYourRights = tvYourRights;
        this.tvYourRightsContent = tvYourRightsContent;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Each lookup runs before the next, so the first absent ID decides the message. For example,
     * if tvInputError and tvLegalBasis are both missing, the exception names only tvInputError,
     * because it is checked first.
     */
    public static ContactBinding bind(View rootView) {
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, ViewIds.appBarLayout);
        if (appBarLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.appBarLayout));
        }
        MaterialButton btnSent = (MaterialButton) ViewBindings.findChildViewById(rootView, ViewIds.btnSent);
        if (btnSent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.btnSent));
        }
        EditText etContactText = (EditText) ViewBindings.findChildViewById(rootView, ViewIds.etContactText);
        if (etContactText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.etContactText));
        }
        EditText etEmailUser = (EditText) ViewBindings.findChildViewById(rootView, ViewIds.etEmailUser);
        if (etEmailUser == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.etEmailUser));
        }
        // guideline_vertical_1 and guideline_vertical_2 are separate IDs. Both must exist, and
        // each must be a Guideline, or the cast throws.
        Guideline guidelineVertical1 = (Guideline) ViewBindings.findChildViewById(rootView, ViewIds.guideline_vertical_1);
        if (guidelineVertical1 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.guideline_vertical_1));
        }
        Guideline guidelineVertical2 = (Guideline) ViewBindings.findChildViewById(rootView, ViewIds.guideline_vertical_2);
        if (guidelineVertical2 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.guideline_vertical_2));
        }
        ImageView ivAccept = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.iv_accept);
        if (ivAccept == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.iv_accept));
        }
        // A view found under this ID but not a RelativeLayout throws ClassCastException here,
        // before the null check is reached.
        RelativeLayout refreshLoader = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.refreshLoader);
        if (refreshLoader == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.refreshLoader));
        }
        RadioGroup rgContactTopic = (RadioGroup) ViewBindings.findChildViewById(rootView, ViewIds.rgContactTopic);
        if (rgContactTopic == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.rgContactTopic));
        }
        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, ViewIds.scrollView);
        if (scrollView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.scrollView));
        }
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, ViewIds.toolbar);
        if (toolbar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.toolbar));
        }
        TextView tvAdditionalInformation = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvAdditionalInformation);
        if (tvAdditionalInformation == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvAdditionalInformation));
        }
        TextView tvAdditionalInformationContent = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvAdditionalInformationContent);
        if (tvAdditionalInformationContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvAdditionalInformationContent));
        }
        TextView tvAdministrationData = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvAdministrationData);
        if (tvAdministrationData == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvAdministrationData));
        }
        TextView tvAdministrationDataContent = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvAdministrationDataContent);
        if (tvAdministrationDataContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvAdministrationDataContent));
        }
        TextView tvInformationProviding = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvInformationProviding);
        if (tvInformationProviding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvInformationProviding));
        }
        TextView tvInformationProvidingContent = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvInformationProvidingContent);
        if (tvInformationProvidingContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvInformationProvidingContent));
        }
        TextView tvInputError = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvInputError);
        if (tvInputError == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvInputError));
        }
        TextView tvLegalBasis = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvLegalBasis);
        if (tvLegalBasis == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvLegalBasis));
        }
        TextView tvLegalBasisContent = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvLegalBasisContent);
        if (tvLegalBasisContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvLegalBasisContent));
        }
        TextView tvPurposeData = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvPurposeData);
        if (tvPurposeData == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvPurposeData));
        }
        TextView tvPurposeDataContent = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvPurposeDataContent);
        if (tvPurposeDataContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvPurposeDataContent));
        }
        TextView tvRecipientsData = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvRecipientsData);
        if (tvRecipientsData == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvRecipientsData));
        }
        TextView tvRecipientsDataContent = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvRecipientsDataContent);
        if (tvRecipientsDataContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvRecipientsDataContent));
        }
        TextView tvRightControl = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvRightControl);
        if (tvRightControl == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvRightControl));
        }
        TextView tvRightControlContent = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvRightControlContent);
        if (tvRightControlContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvRightControlContent));
        }
        // The message calls getResourceName on the same ViewIds.tvRightWiyhdraw ID, so it reports
        // the layout's resource name, not the field name tvRightWithdraw.
        TextView tvRightWithdraw = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvRightWiyhdraw);
        if (tvRightWithdraw == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvRightWiyhdraw));
        }
        TextView tvRightWithdrawContent = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvRightWiyhdrawContent);
        if (tvRightWithdrawContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvRightWiyhdrawContent));
        }
        TextView tvSendTitle = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tv_send_title);
        if (tvSendTitle == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tv_send_title));
        }
        TextView tvYourData = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvYourData);
        if (tvYourData == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvYourData));
        }
        TextView tvYourDataContent = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvYourDataContent);
        if (tvYourDataContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvYourDataContent));
        }
        TextView tvYourRights = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvYourRights);
        if (tvYourRights == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvYourRights));
        }
        TextView tvYourRightsContent = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvYourRightsContent);
        if (tvYourRightsContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvYourRightsContent));
        }
        // The root cast happens last. A layout whose root is not a CoordinatorLayout passes all 33
        // lookups and then throws ClassCastException.
        return new ContactBinding(
                (CoordinatorLayout) rootView,
                appBarLayout,
                btnSent,
                etContactText,
                etEmailUser,
                guidelineVertical1,
                guidelineVertical2,
                ivAccept,
                refreshLoader,
                rgContactTopic,
                scrollView,
                toolbar,
                tvAdditionalInformation,
                tvAdditionalInformationContent,
                tvAdministrationData,
                tvAdministrationDataContent,
                tvInformationProviding,
                tvInformationProvidingContent,
                tvInputError,
                tvLegalBasis,
                tvLegalBasisContent,
                tvPurposeData,
                tvPurposeDataContent,
                tvRecipientsData,
                tvRecipientsDataContent,
                tvRightControl,
                tvRightControlContent,
                tvRightWithdraw,
                tvRightWithdrawContent,
                tvSendTitle,
                tvYourData,
                tvYourDataContent,
                tvYourRights,
                tvYourRightsContent);
    }

    public static ContactBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes have nothing to resolve against, so
        // the root gets no layout params from the XML. attachToParent is false, so addView is
        // never reached with the null parent.
        return inflate(inflater, null, false);
    }

    public static ContactBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot false keeps inflate returning the CoordinatorLayout itself rather than the
        // parent, which bind relies on for its cast. With attachToParent true, parent must be
        // non-null.
        View root = inflater.inflate(LayoutIds.activity_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
