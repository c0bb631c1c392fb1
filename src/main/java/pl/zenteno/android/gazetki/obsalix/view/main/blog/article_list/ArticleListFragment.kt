/*
 * Shows a paged list of articles from ArticleListViewModel in a RecyclerView and refreshes it when
 * login or logout events arrive on the EventBus. onViewCreated wires four LiveData streams:
 * listState feeds the adapter's status row, status toggles the initial loader, articles replaces
 * the adapter's PagedList, and messages shows error toasts. The bus registration made in onCreate
 * is undone in onDestroy. Clicking an article first logs an analytics event and then opens
 * ArticleActivity, and reload lets the hosting fragment start the same refresh.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.blog.article_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import events.LoginEvent
import auth.LoginStateEvent
import auth.LogoutEvent
import app.resources.BaseFragment
import app.binding.BlogBinding
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ViewEvent
import app.insets.applyInsetsPadding
import app.network.NetworkState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.zenteno.android.gazetki.obsalix.domain.Status
import pl.zenteno.android.gazetki.obsalix.domain.entity.Article
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article.ArticleActivity
import viewmodel.ArticleListViewModel

class ArticleListFragment : BaseFragment<BlogBinding> {

    /**
     * The view model is resolved through Koin with an empty parameter list.
     */
    private val viewModel: ArticleListViewModel by viewModel { parametersOf() }

    constructor() : super()
    /**
     * Injected lazily, so it is only resolved when a click is tracked and its user parameters are
     * built.
     */
    private val userLoginData: UserLoginData  by inject()

    override val bindingFactory: (LayoutInflater, ViewGroup?) -> BlogBinding =
        { inflater, group -> BlogBinding.inflate(inflater, group, false) }

    companion object {

        fun create(): ArticleListFragment {
            return ArticleListFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // caps this fragment's lifecycle at STARTED
        parentFragmentManager.beginTransaction().setMaxLifecycle(this, Lifecycle.State.STARTED).commit()
        // Because it is paired with onDestroy rather than onDestroyView, the subscription also
        // stays active while the fragment has no view.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Refreshes only when the state is logged in; a logged-out state event does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginStateEvent) {
        if (event.isLoggedIn) {
            viewModel.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        if (event.isSuccess) {
            viewModel.refresh()
        }
    }

    /**
     * Unlike the two login handlers, this one refreshes unconditionally and also scrolls back to
     * the first row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutEvent) {
        viewModel.refresh()
        binding.articlesRecycler.scrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed. Each value is
        // cast to its expected type, so a value of any other type throws ClassCastException.
        viewModel.listState.observe(viewLifecycleOwner, Observer<Any> { this.bindListState(it as NetworkState) })
        viewModel.status.observe(viewLifecycleOwner, Observer<Any> { this.handleStatus(it as NetworkState) })
        viewModel.articles.observe(viewLifecycleOwner, Observer<Any> { this.updateArticles(it as PagedList<Article>) })
        viewModel.messages.observe(viewLifecycleOwner, Observer<Any> { this.showMessage(it as ViewEvent) })
        binding.articlesRecycler.applyInsetsPadding(bottom = true)
    }

    /**
     * Called by the hosting fragment's swipe-to-refresh; it runs the same refresh as the bus
     * handlers.
     */
    fun reload() {
        viewModel.refresh()
    }

    private fun setupRecycler() {
        val rv = binding.articlesRecycler
        rv.layoutManager = LinearLayoutManager(rv.context)
        // bindListState and updateArticles read this adapter back by cast, so it must be set
        // before the observers in onViewCreated deliver values.
        rv.adapter = ArticleListRecyclerAdapter(this::onArticleClick)
    }

    private fun onArticleClick(article: Article?) {
        trackArticleClick(article)
        val context = context
        if (context != null) {
            // The activity receives the article's id and url, and both are null when the article
            // is null.
            context.startActivity(ArticleActivity.create(requireContext(), article?.id, article?.url))
        }
    }

    /**
     * The event name appends the id, so id 42 gives "artykul_klik_42"; a null article puts the
     * text "null" both in the label array and in the name.
     */
    fun trackArticleClick(article: Article?) {
        AnalyticsTracker.trackEvent(
            requireContext(),
            arrayOf("artykul", "klik", article?.id.toString()),
            AnalyticsTracker.buildUserParams(userLoginData),
            "artykul_klik_${article?.id}",
            null
        )
    }

    /**
     * Forwards the list state to the adapter, which decides whether the trailing status row is
     * shown.
     */
    private fun bindListState(listState: NetworkState) {
        val adapter = binding.articlesRecycler.adapter as ArticleListRecyclerAdapter
        adapter.submitStatus(listState)
    }

    /**
     * Only RUNNING and SUCCESS change the loader; any other status leaves it as it was.
     */
    private fun handleStatus(status: NetworkState) {
        when (status.status) {
            Status.RUNNING -> setProgressVisible()
            Status.SUCCESS -> setProgressVisible(false)
            else -> { }
        }
    }

    private fun updateArticles(articles: PagedList<Article>) {
        val adapter = binding.articlesRecycler.adapter as ArticleListRecyclerAdapter
        // The old list is dropped first, so the new one is inserted whole instead of diffed.
        adapter.submitList(null)
        adapter.submitList(articles)
    }

    /**
     * Only ErrorMessage produces a toast; other ViewEvent types are ignored.
     */
    private fun showMessage(message: ViewEvent) {
        when (message) {
            is ErrorMessage -> Toast.makeText(context, message.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A bare call shows the loader. GONE, rather than INVISIBLE, keeps it from taking up layout
     * space while hidden.
     */
    private fun setProgressVisible(visible: Boolean = true) {
        binding.initialLoader.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
