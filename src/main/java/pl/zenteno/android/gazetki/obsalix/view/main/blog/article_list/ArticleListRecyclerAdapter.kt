/*
 * A PagedListAdapter that shows article rows plus one extra status row at the end while the latest
 * network status is neither null nor success. The fragment pushes pages through submitList and
 * statuses through submitStatus. submitStatus compares whether the extra row existed before and
 * after the change to choose an insert, remove or change notification. View types reuse layout
 * resource ids, so getItemViewType, onCreateViewHolder and onBindViewHolder all switch on the same
 * two values.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.blog.article_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import base.R
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import app.binding.ArticleItemBinding
import app.network.NetworkState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.zenteno.android.gazetki.obsalix.domain.entity.Article

class ArticleListRecyclerAdapter(
    private val onArticleClick: (Article) -> Unit
) : PagedListAdapter<Article, RecyclerView.ViewHolder>(diffCallback),
    KoinComponent {

    /**
     * Null until the first stored status, and null counts as not loading.
     */
    private var status: NetworkState? = null

    private val imageLoader: ImageLoader by inject()
    /**
     * The display options are the Koin binding registered under the "UIL_RECYCLER" qualifier.
     */
    private val imageOptions: DisplayImageOptions by inject(named("UIL_RECYCLER"))

    /**
     * True when a status is set and is not NetworkState.success. This alone decides whether the
     * extra status row exists.
     */
    private fun isLoading(): Boolean {
        return status != null && status != NetworkState.success
    }

    // one extra row for the network status item at the end
    override fun getItemCount(): Int {
        // For example, 20 articles with a running or failed status give 21 rows.
        return super.getItemCount() + if (isLoading()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // With 20 articles and a running status, positions 0 to 19 are articles and position 20 is
        // item_network.
        return if (isLoading() && position == itemCount - 1) {
            R.layout.item_network
        } else {
            R.layout.item_article
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // getItem can return null for a position whose page is not loaded yet; bind handles
            // that case.
            R.layout.item_article -> (holder as ArticleViewHolder).bind(getItem(position))
            // The status row only gets a cast; no data is bound to it.
            R.layout.item_network -> (holder as NetworkViewHolder)
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_article -> {
                val binding = ArticleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ArticleViewHolder(binding)
            }

            R.layout.item_network -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_network, parent, false)
                NetworkViewHolder(view)
            }

            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    /**
     * Declared inner so bind can reach the adapter's click callback, image loader and options.
     */
    inner class ArticleViewHolder(val binding: ArticleItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(article: Article?) {
            // A null item, whose page is not loaded yet, is shown as an empty placeholder.
            if (article != null) {
                val itemClick: (View) -> Unit = { onArticleClick(article) }
                // The listener is set on every bind because recycled holders move between
                // articles.
                itemView.setOnClickListener(itemClick)
                binding.articleTitle.text = article.title
                imageLoader.displayImage(article.logo, binding.articleImage, imageOptions)
            } else {
                itemView.setOnClickListener(null)
                binding.articleTitle.text = null
                // Cancelling the pending load keeps an image requested for a previous article from
                // landing in this recycled view.
                imageLoader.cancelDisplayTask(binding.articleImage)
                binding.articleImage.setImageDrawable(null)
            }
        }
    }

    inner class NetworkViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun submitStatus(status: NetworkState) {
        /**
         * While the current list is empty, the status is not stored, so no status row appears.
         */
        if (currentList != null && currentList!!.size == 0) {
            return
        }
        val beforeStatus = this.status
        /**
         * For example, null to running inserts a row, running to success removes it, and running
         * to a different failed instance changes it.
         */
        val hadExtraRow = isLoading()
        this.status = status
        val hasExtraRow = isLoading()

        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // super.getItemCount() counts only articles, which is also the index of the status
                // row.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && beforeStatus !== status) {
            // The check is by reference, so an equal but new NetworkState instance still redraws
            // the row.
            notifyItemChanged(itemCount - 1)
        }
    }

    companion object {

        /**
         * Items count as the same article when their logo values are equal, and their contents
         * count as the same when the Articles are equal.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Article>() {

            override fun areItemsTheSame(oldItem: Article, newItem: Article): Boolean {
                return oldItem.logo == newItem.logo
            }

            override fun areContentsTheSame(oldItem: Article, newItem: Article): Boolean {
                return oldItem == newItem
            }
        }
    }
}
