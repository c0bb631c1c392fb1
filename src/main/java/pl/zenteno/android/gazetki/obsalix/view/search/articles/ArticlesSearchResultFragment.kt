/*
 * Displays the articles found for the search parameters passed in through the fragment arguments,
 * and opens an article screen when one is tapped. newInstance stores the parameters in the
 * arguments, and the view model is created with them. The fragment listens on the default event
 * bus from onCreate to onDestroy and clears the view model state when a reset search event
 * arrives. Once the view exists, it observes three view model streams: the network state goes to
 * the adapter, the loading state shows or hides the initial loader, and the paged items go to the
 * adapter.
 */
package pl.zenteno.android.gazetki.obsalix.view.search.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import org.greenrobot.eventbus.EventBus as EventHub
import org.greenrobot.eventbus.Subscribe as OnEvent
import app.resources.BaseFragment
import app.resources.IntegerIds
import app.binding.ArticlesSearchBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import events.SearchEvent
import app.extras.fragmentParcelable as lazyFragmentParcelable
import app.insets.applyInsetsPadding
import app.network.NetworkState
import org.greenrobot.eventbus.ThreadMode
import androidx.paging.PagedList as PagedItems
import org.koin.core.parameter.parametersOf
import pl.zenteno.android.gazetki.obsalix.domain.Status
import pl.zenteno.android.gazetki.obsalix.domain.entity.Article
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article.ArticleActivity
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article_list.ArticleListRecyclerAdapter
import app.search2.ArticlesSearchViewModel as SearchViewModel

/**
 * Shows the articles found for the given search parameters.
 */
class ArticlesSearchResultFragment : BaseFragment<ArticlesSearchBinding>() {
    /**
     * Read lazily from the arguments under KEY_SEARCH_PARAMS, so the arguments must already hold
     * them, as newInstance arranges.
     */
    private val searchParams: SearchItemParams by lazyFragmentParcelable(KEY_SEARCH_PARAMS)

    /**
     * The first access builds the view model with searchParams as its parameter, which also
     * triggers reading the arguments.
     */
    val viewModel: SearchViewModel by viewModel(parameters = { parametersOf(searchParams) })

    override val bindingInflater: (LayoutInflater, ViewGroup?) -> ArticlesSearchBinding =
        { layoutInflater, viewGroup ->
            ArticlesSearchBinding.inflate(layoutInflater, viewGroup, false)
        }

    companion object FACTORY {
        private const val KEY_SEARCH_PARAMS = "SEARCH_PARAMS"

        fun newInstance(searchParams: SearchItemParams): ArticlesSearchResultFragment {
            return ArticlesSearchResultFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_SEARCH_PARAMS, searchParams)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps reset events handled while the
        // fragment has no view, for example when it sits on the back stack.
        EventHub.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, so a configuration with a different column_count_search
        // value sends the new count again.
        viewModel.updateQuery(resources.getInteger(IntegerIds.column_count_search))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventHub.getDefault().unregister(this)
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchEvent) {
        // Events without the reset flag are ignored.
        if (event.isReset) {
            viewModel.clearState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the observers, because their callbacks cast the adapter this sets.
        setupRecycler()
        // Observers tied to viewLifecycleOwner stop when the view is destroyed, so they never
        // touch a destroyed binding.
        viewModel.getArticles().observe(viewLifecycleOwner, ::submitResult)
        viewModel.getLoadingState().observe(viewLifecycleOwner, ::handleStatus)
        viewModel.getSearchResult().observe(viewLifecycleOwner, ::updateItems)
    }

    private fun submitResult(networkState: NetworkState) {
        (binding.articlesRecycler.adapter as ArticleListRecyclerAdapter).submitStatus(networkState)
    }

    private fun updateItems(items: PagedItems<Article>?) {
        (binding.articlesRecycler.adapter as ArticleListRecyclerAdapter).submitList(items)
    }

    private fun handleStatus(networkState: NetworkState) {
        // RUNNING shows the loader, and SUCCESS and FAILED both hide it.
        when (networkState.status) {
            Status.RUNNING -> setProgressVisible()
            Status.SUCCESS -> setProgressVisible(false)
            Status.FAILED -> {
                hideProgress()
            }
        }
    }

    private fun hideProgress() {
        setProgressVisible(false)
    }

    private fun setProgressVisible(visible: Boolean = true) {
        binding.initialLoader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupRecycler() = with(binding.articlesRecycler) {
        layoutManager = LinearLayoutManager(context)
        adapter = ArticleListRecyclerAdapter(::onArticleClick)

        // Inset padding is applied only when results are not limited to the first page.
        if (searchParams.onlyFirstPage.not()) {
            applyInsetsPadding(saveTopBottom = true)
        }
    }

    private fun onArticleClick(article: Article?) {

        // When context is null, the safe call skips the whole call, so requireContext runs only
        // when it cannot throw; a null article passes null id and url.
        context?.startActivity(
            ArticleActivity.create(requireContext(), article?.id, article?.url)
        )
    }
}
