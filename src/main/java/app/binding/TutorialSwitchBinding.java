/*
 * Gives typed access to a RelativeLayout holding a close MaterialButton and an ImageView found
 * under switchTutorial. With no inflate method, callers pass a view they already have to bind.
 * bind either returns the binding or throws a NullPointerException naming the missing view,
 * checking btnCloseTutorial303 first.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TutorialSwitchBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final MaterialButton closeTutorialButton;
    @NonNull
    public final ImageView switchTutorial;

    public TutorialSwitchBinding(@NonNull RelativeLayout root, @NonNull MaterialButton closeTutorialButton, @NonNull ImageView switchTutorial) {
        this.root = root;
        this.closeTutorialButton = closeTutorialButton;
        this.switchTutorial = switchTutorial;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static TutorialSwitchBinding bind(@NonNull View rootView) {
        String missingId;
        int id = ViewIds.btnCloseTutorial303;
        MaterialButton closeTutorialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (closeTutorialButton == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            ImageView switchTutorial = (ImageView) ViewBindings.findChildViewById(rootView, id = ViewIds.switchTutorial);
            if (switchTutorial == null) {
                missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                return new TutorialSwitchBinding((RelativeLayout) rootView, closeTutorialButton, switchTutorial);
            }
        }
    }
}
