/*
 * Binds a FrameLayout page layout to the single ArticlePaperPageView it hosts. inflate builds
 * LayoutIds.fragment_article_leaflet_page, and bind throws at once if the page view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article.leaflet_viewer.page.ArticlePaperPageView;

public final class ArticleLeafletPageBinding implements ViewBinding {

    public final FrameLayout root;

    public final ArticlePaperPageView paperPageView;

    public ArticleLeafletPageBinding(
        FrameLayout root,
        ArticlePaperPageView paperPageView
    ) {
        this.root = root;
        this.paperPageView = paperPageView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ArticleLeafletPageBinding bind(View rootView) {
        // findChildViewById searches below the root only, so the paper page view cannot itself be
        // the layout root. The cast throws ClassCastException if the ID belongs to a view of
        // another type.
        ArticlePaperPageView paperPageView = (ArticlePaperPageView) ViewBindings.findChildViewById(rootView, ViewIds.paper_page_view);
        if (paperPageView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.paper_page_view));
        }
        return new ArticleLeafletPageBinding((FrameLayout) rootView, paperPageView);
    }

    public static ArticleLeafletPageBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is always false here, so inflate returns the FrameLayout root that bind
        // casts. When attaching is asked for, it is done afterwards with addView.
        View root = inflater.inflate(LayoutIds.fragment_article_leaflet_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
