/*
 * Wraps a LinearLayout holding two nested LinearLayouts and two text views, giving typed access
 * once bind confirms all four exist. There is no inflate method, so the view tree is created by
 * other code and passed to bind, and its root must be a LinearLayout. The fields are final and set
 * once from that tree.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeleteAccountInfoBinding implements ViewBinding {

    public final LinearLayout root;

    public final LinearLayout llDeleteAccountInfo1;

    public final LinearLayout llDeleteAccountInfo2;

    public final TextView tvDeleteAccountInfo;

    public final TextView tvDeleteAccountWhatIf;

    /**
     * Stores the four children and root as passed, with no null checks; bind supplies checked
     * views.
     */
    public DeleteAccountInfoBinding(
        LinearLayout root,
        LinearLayout llDeleteAccountInfo1,
        LinearLayout llDeleteAccountInfo2,
        TextView tvDeleteAccountInfo,
        TextView tvDeleteAccountWhatIf
    ) {
        this.root = root;
        this.llDeleteAccountInfo1 = llDeleteAccountInfo1;
        this.llDeleteAccountInfo2 = llDeleteAccountInfo2;
        this.tvDeleteAccountInfo = tvDeleteAccountInfo;
        this.tvDeleteAccountWhatIf = tvDeleteAccountWhatIf;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Checks run in field order: llDeleteAccountInfo1, llDeleteAccountInfo2, then the two text
     * views, and the first absent one names the exception. Because findChildViewById never matches
     * rootView itself, passing one of the inner LinearLayouts as rootView fails its own lookup.
     */
    public static DeleteAccountInfoBinding bind(View rootView) {
        LinearLayout llDeleteAccountInfo1 = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.llDeleteAccountInfo1);
        if (llDeleteAccountInfo1 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.llDeleteAccountInfo1));
        }
        LinearLayout llDeleteAccountInfo2 = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.llDeleteAccountInfo2);
        if (llDeleteAccountInfo2 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.llDeleteAccountInfo2));
        }
        TextView tvDeleteAccountInfo = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvDeleteAccountInfo);
        if (tvDeleteAccountInfo == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvDeleteAccountInfo));
        }
        TextView tvDeleteAccountWhatIf = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.tvDeleteAccountWhatIf);
        if (tvDeleteAccountWhatIf == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvDeleteAccountWhatIf));
        }
        // The LinearLayout cast on rootView runs only after all four children are found, so a
        // wrong root type surfaces as ClassCastException at this point.
        return new DeleteAccountInfoBinding(
                (LinearLayout) rootView,
                llDeleteAccountInfo1,
                llDeleteAccountInfo2,
                tvDeleteAccountInfo,
                tvDeleteAccountWhatIf);
    }
}
