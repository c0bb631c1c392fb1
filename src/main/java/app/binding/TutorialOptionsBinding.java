package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.resources.ViewIds;
import d3.a_2;
import d3.b_2;

/**
 * Binds the options tutorial layout. Its root must be a RelativeLayout.
 */
public final class TutorialOptionsBinding implements a_2 {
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

    /**
     * The close button is checked before the options text, so when both are missing only the
     * button is reported. id is reassigned inside the second call so that the message names the
     * right resource.
     */
    @NonNull
    public static TutorialOptionsBinding bind(@NonNull View rootView) {
        String missingId;
        int id = ViewIds.btnCloseTutorial304;
        MaterialButton closeButton = (MaterialButton) b_2.a(rootView, id);
        if (closeButton == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            TextView optionsText = (TextView) b_2.a(rootView, id = ViewIds.optionsBtnTutorial304);
            if (optionsText == null) {
                missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                return new TutorialOptionsBinding((RelativeLayout) rootView, closeButton, optionsText);
            }
        }
    }
}
