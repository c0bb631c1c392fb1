/*
 * Shows a leaflet's pages as a list of two-thumbnail rows, one row per PageThumbnailGroup. The
 * adapter creates PagePreviewHolder views and binds each group to them, and the inner holder reads
 * the adapter's shared state: contentUnlocked, currentPage, context and the injected image loader.
 * Tapping a thumbnail reports a page id through onPageSelected, while tapping a mature-content
 * cover goes to onUnlockContentClick. Once the caller unlocks content, onContentUnlocked sets the
 * shared flag and rebinds every row so the covers disappear.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.extras.BaseViewHolder
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import images.ImageUrls as ImageUrl
import kotlin.math.roundToInt
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.zenteno.android.gazetki.obsalix.R
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.controller.PageThumbnailGroup

class LeafletPreviewPagesAdapter(
    private val items: MutableList<PageThumbnailGroup>,
    private val onPageSelected: (pageNumber: Int) -> Unit,
    private val onUnlockContentClick: () -> Unit,
    private var contentUnlocked: Boolean,
    private val currentPage: Int, // 0 indexed
    private var context: Context
) : RecyclerView.Adapter<BaseViewHolder>(), KoinComponent {

    /**
     * Both dependencies are resolved lazily through Koin on first use, and the display options
     * come from the binding qualified as UIL_RECYCLER.
     */
    private val imageLoader: ImageLoader by inject()
    private val displayOptions: DisplayImageOptions by inject(named("UIL_RECYCLER"))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) =
        holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = PagePreviewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_leaflet_page_preview, parent, false),
        onPageSelected
    )

    override fun getItemCount(): Int = items.size

    /**
     * This only turns the flag on, and nothing in the adapter sets it back to locked. Rebinding
     * the whole range makes every holder re-check its cover visibility. Since the payload overload
     * of onBindViewHolder is not overridden, the non-null payload still ends in a full bind of
     * each row.
     */
    fun onContentUnlocked() {
        this.contentUnlocked = true
        notifyItemRangeChanged(0, itemCount, true)
    }

    inner class PagePreviewHolder(
        mView: View,
        onPageSelected: (Int) -> Unit
    ) : BaseViewHolder(mView) {

        private val pagePreviewContainer: ConstraintLayout = mView.findViewById(R.id.pagePreviewContainer)
        private val pagePreview1: ImageView = mView.findViewById(R.id.pagePreview1)
        private val pagePreview2: ImageView = mView.findViewById(R.id.pagePreview2)
        private val adultCover1: View = mView.findViewById(R.id.adultCover1)
        private val adultCover2: View = mView.findViewById(R.id.adultCover2)
        private val pagesTitle: TextView = mView.findViewById(R.id.pagesTitle)

        /**
         * This is kept so that the click listeners, set once in init, act on the group most
         * recently bound to this recycled holder rather than the one it had when created.
         */
        private var currentGroup: PageThumbnailGroup? = null

        init {
            pagePreview1.setOnClickListener { currentGroup?.left?.page?.let { onPageSelected(it.id) } }
            pagePreview2.setOnClickListener { currentGroup?.right?.page?.let { onPageSelected(it.id) } }
            adultCover1.setOnClickListener { onUnlockContentClick() }
            adultCover2.setOnClickListener { onUnlockContentClick() }
        }

        override fun bind(item: Any?) {
            // Any other item type is ignored, so the views keep showing whatever was bound before.
            if (item !is PageThumbnailGroup) return
            currentGroup = item

            item.left.page?.let { leftPage ->
                imageLoader.displayImage(ImageUrl.create(leftPage.thumbnail, "C128"), pagePreview1, displayOptions)
                adultCover1.visibility = when {
                    leftPage.isMatureContent && !contentUnlocked -> VISIBLE
                    else -> GONE
                }
            } ?: run {
                pagePreview1.setImageResource(R.drawable.ic_test_placeholder_recycler)
                adultCover1.visibility = GONE
            }

            item.right.page?.let { rightPage ->
                imageLoader.displayImage(ImageUrl.create(rightPage.thumbnail, "C128"), pagePreview2, displayOptions)
                adultCover2.visibility = when {
                    rightPage.isMatureContent && !contentUnlocked -> VISIBLE
                    else -> GONE
                }
            } ?: run {
                pagePreview2.setImageResource(R.drawable.ic_test_placeholder_recycler)
                adultCover2.visibility = GONE
            }
            applyHighlight(item)
            pagesTitle.text = item.toString()
        }

        // Page numbers start at 1 while currentPage is zero-based.
        private fun isCurrentPage(group: PageThumbnailGroup): Boolean =
            group.left.height == currentPage + 1 || group.right.height == currentPage + 1

        /**
         * The current-page row gets a padded border background and a red title. Other rows reset
         * the padding, background and colour explicitly, so recycled views don't keep an old
         * highlight. For example, with currentPage 4, a group whose left or right height equals 5
         * is highlighted.
         */
        private fun applyHighlight(group: PageThumbnailGroup) {
            if (isCurrentPage(group)) {
                val borderWidth = context.resources.getDimension(R.dimen.leaflet_paper_preview_current_border_padding).roundToInt()
                pagePreviewContainer.setPadding(borderWidth, borderWidth, borderWidth, borderWidth)
                pagePreviewContainer.background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_item_leaflet_page_preview, context.theme)
                pagesTitle.setTextColor(ResourcesCompat.getColor(context.resources, R.color.red, context.theme))
            } else {
                pagePreviewContainer.setPadding(0, 0, 0, 0)
                pagePreviewContainer.background = null
                pagesTitle.setTextColor(ResourcesCompat.getColor(context.resources, R.color.black, context.theme))
            }
        }
    }
}
