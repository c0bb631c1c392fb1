/*
 * Hosts ArticleListFragment in a child container under a swipe-to-refresh layout and passes each
 * pull on to it. The child is found again by FRAGMENT_TAG, so the tag used in replace and in the
 * lookup must match.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.blog.article_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources.BaseFragment
import base.R
import app.binding.BlogMainBinding

class BlogMainFragment : BaseFragment<BlogMainBinding>() {

    override val bindingFactory: (LayoutInflater, ViewGroup?) -> BlogMainBinding =
        { inflater, group -> BlogMainBinding.inflate(inflater, group, false) }

    companion object {
        fun create() = BlogMainFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation and swaps in a new list fragment under the same tag.
        childFragmentManager.beginTransaction()
            .replace(R.id.containerBlogFragment, ArticleListFragment.create(), FRAGMENT_TAG)
            .commit()

        binding.swipeRefreshLayout.setOnRefreshListener(::refreshArticles)
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.red)
    }

    private fun refreshArticles() {
        // The spinner is cleared at once; if no child is found under the tag, nothing is reloaded.
        binding.swipeRefreshLayout.isRefreshing = false
        (childFragmentManager.findFragmentByTag(FRAGMENT_TAG) as ArticleListFragment?)?.reload()
    }
}

/**
 * File-private and shared by the replace and the lookup.
 */
private const val FRAGMENT_TAG = "BLOG_FRAG_MAIN"
