/*
 * Wraps one LinearLayout row holding an image and a title text view, so callers reach both without
 * repeated lookups. inflate creates the row from LayoutIds.item_article, and bind checks that both
 * children exist before building the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleItemBinding implements ViewBinding {

    /** Root container for the single article row. */
    public final LinearLayout root;

    public final ImageView articleImage;

    public final TextView articleTitle;

    /**
     * Takes the views as passed, with no null checks; bind supplies checked ones.
     */
    public ArticleItemBinding(
        LinearLayout root,
        ImageView articleImage,
        TextView articleTitle
    ) {
        this.root = root;
        this.articleImage = articleImage;
        this.articleTitle = articleTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * articleImage is checked before articleTitle, so when both are absent the message names only
     * the image ID. The LinearLayout cast on the root comes last.
     */
    public static ArticleItemBinding bind(View rootView) {
        ImageView articleImage = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.articleImage);
        if (articleImage == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.articleImage));
        }
        TextView articleTitle = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.articleTitle);
        if (articleTitle == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.articleTitle));
        }
        return new ArticleItemBinding((LinearLayout) rootView, articleImage, articleTitle);
    }

    public static ArticleItemBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing the parent with attachToRoot false gives the row layout params sized for that
        // parent while leaving the adding to the caller. With attachToParent true, parent must be
        // non-null.
        View root = inflater.inflate(LayoutIds.item_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
