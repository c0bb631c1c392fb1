/*
 * Gives typed access to the views of one item_scrollable_filter entry: the filter name, a close
 * image and a selected-state row with its own text. inflate creates the item and attaches it if
 * asked, then bind finds the four children in order. bind either returns the binding or throws a
 * NullPointerException naming the first child not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollableFilterItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    /**
     * Found under ivScrollableFiltersCloseButton and cast to ImageView.
     */
    @NonNull
    public final ImageView closeButton;

    /**
     * Found under llScrollableFiltersSelectedView; selectedName comes from
     * selectedScrollableFilterName.
     */
    @NonNull
    public final LinearLayout selectedView;

    @NonNull
    public final TextView filterName;

    @NonNull
    public final TextView selectedName;

    public ScrollableFilterItemBinding(@NonNull RelativeLayout root, @NonNull TextView filterName,
            @NonNull ImageView closeButton,
            @NonNull LinearLayout selectedView, TextView selectedName) {
        this.root = root;
        this.closeButton = closeButton;
        this.selectedView = selectedView;
        this.filterName = filterName;
        this.selectedName = selectedName;
    }

    @Override
    @NonNull public RelativeLayout getRoot() {
        return root;
    }

    @NonNull public static ScrollableFilterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_scrollable_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before each lookup, so a break from the labeled block carries the missing view's
     * id to the throw. For example, if the close image is absent, the message names
     * ivScrollableFiltersCloseButton. The root must be a RelativeLayout for the final cast.
     */
    @NonNull public static ScrollableFilterItemBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            id = ViewIds.filterName;
            TextView filterName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (filterName == null) {
                break missingId;
            }

            id = ViewIds.ivScrollableFiltersCloseButton;
            ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = ViewIds.llScrollableFiltersSelectedView;
            LinearLayout selectedView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (selectedView == null) {
                break missingId;
            }

            id = ViewIds.selectedScrollableFilterName;
            TextView selectedName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectedName == null) {
                break missingId;
            }

            return new ScrollableFilterItemBinding((RelativeLayout) rootView, filterName, close,
                    selectedView, selectedName);
        }

        // getResourceName gives "package:type/entry" text, or throws Resources.NotFoundException
        // for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
