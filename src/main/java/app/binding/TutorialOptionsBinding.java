/*
 * Gives typed access to a RelativeLayout holding a close MaterialButton and an options TextView.
 * There is no inflate method, so the caller supplies an existing view to bind. bind either returns
 * the binding or throws a NullPointerException naming whichever of the two views is missing.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TutorialOptionsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final MaterialButton closeButton;
    @NonNull
    public final TextView optionsText;

    public TutorialOptionsBinding(@NonNull RelativeLayout root, @NonNull MaterialButton closeButton, @NonNull TextView optionsText) {
        this.root = root;
        this.closeButton = closeButton;
        this.optionsText = optionsText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static TutorialOptionsBinding bind(@NonNull View rootView) {
        String missingId;
        int id = ViewIds.btnCloseTutorial304;
        MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            TextView optionsText = (TextView) ViewBindings.findChildViewById(rootView, id = ViewIds.optionsBtnTutorial304);
            if (optionsText == null) {
                missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                return new TutorialOptionsBinding((RelativeLayout) rootView, closeButton, optionsText);
            }
        }
    }
}
