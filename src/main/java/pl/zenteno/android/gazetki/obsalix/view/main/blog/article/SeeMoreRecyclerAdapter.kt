/*
 * Shows articles as rows of a title and a logo image, and passes the tapped row's article to the
 * caller's callback. RecyclerView inflates each row in onCreateViewHolder and fills it through
 * bind. The image loader and its display options are looked up from Koin only when the first row
 * shows an image.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.blog.article

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ArticleItemBinding
import pl.zenteno.android.gazetki.obsalix.domain.entity.Article
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatformTools

class SeeMoreRecyclerAdapter(
    var items: List<Article>?,
    private val onArticleClick: (Article) -> Unit
) : RecyclerView.Adapter<SeeMoreRecyclerAdapter.ArticleViewHolder>(), KoinComponent {

    // Resolved lazily from the dependency container's root scope
    private val imageLoader: ImageLoader by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get(ImageLoader::class, null, null)
    }

    /**
     * Picks the DisplayImageOptions definition registered under this name rather than the unnamed
     * one.
     */
    private val displayOptionsQualifier = named("UIL_RECYCLER")
    private val displayOptions: DisplayImageOptions by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get(DisplayImageOptions::class, displayOptionsQualifier, null)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        // A null list gives bind a null article, which it ignores; with a null list getItemCount
        // is 0, so this path is not normally reached.
        holder.bind(items?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val binding = ArticleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ArticleViewHolder(binding)
    }

    override fun getItemCount() = items?.size ?: 0

    inner class ArticleViewHolder(private val binding: ArticleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(article: Article?) {
            if (article != null) {
                // The listener captures this article, so a recycled row reports the article it
                // shows now.
                itemView.setOnClickListener { onArticleClicked(article) }
                binding.articleTitle.text = article.title
                imageLoader.displayImage(article.logo, binding.articleImage, displayOptions)
            }
        }

        private fun onArticleClicked(article: Article) {
            onArticleClick.invoke(article)
        }
    }

}
