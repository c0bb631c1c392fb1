/*
 * Lists contractor search results, each row showing a name, a bell icon for the favourite state
 * and a logo loaded by the injected image loader with the injected display options. Tapping a row
 * flips the bound item's isFavourite in place, swaps the icon, then passes the item to the
 * constructor callback.
 */
package pl.zenteno.android.gazetki.obsalix.view.choose_store

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContractorItemBinding2 as ContractorItemBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import app.resources.DrawableIds
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import app.extras.BaseViewHolder

class ContractorSearchResultAdapter(
  var items: List<ContractorWithFavourite>,
  private val onContractorSwitchClick: (ContractorWithFavourite) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

  private val imageLoader: ImageLoader by inject()

  private val logoOptions: DisplayImageOptions by inject(named("UIL_RECYCLER_LOGO"))

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is ContractorViewHolder)
      holder.bindContractor(items[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    return when (viewType) {
      // getItemViewType returns 0 for every position, so this branch always runs.
      0 -> ContractorViewHolder(
        binding = ContractorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onContractorSwitchClick = onContractorSwitchClick
      )

      else -> throw IllegalArgumentException("unknown view type $viewType")
    }
  }

  override fun getItemCount() = items.size

  override fun getItemViewType(position: Int) = 0

  inner class ContractorViewHolder(
    private val binding: ContractorItemBinding,
    onContractorSwitchClick: (ContractorWithFavourite) -> Unit
  ) :
    BaseViewHolder(binding.root) {

    /**
     * Null until the first bind, so an earlier tap does nothing; the listener reads it at tap
     * time, so a recycled holder reports the item it shows now.
     */
    private var contractor: ContractorWithFavourite? = null

    init {
      binding.storeItemLayout.setOnClickListener { view -> onSwitchClick(onContractorSwitchClick, view) }
    }

    override fun bind(item: Any?) = bindContractor(item as ContractorWithFavourite?)

    fun bindContractor(v: ContractorWithFavourite?) {
      // A null item returns early, keeping the views and contractor from the previous bind.
      if (v == null) return
      contractor = v
      v.apply {
        // Inside apply, the bare contractor resolves against v's members first, not the holder's
        // nullable field, which could not be dereferenced this way.
        this@ContractorViewHolder.binding.storeName.text = contractor.name

        if (isFavourite) {
          this@ContractorViewHolder.binding.storeSwitch.setImageResource(DrawableIds.ic_bell_filled)
        } else {
          this@ContractorViewHolder.binding.storeSwitch.setImageResource(DrawableIds.ic_bell)
        }

        this@ContractorSearchResultAdapter.imageLoader.displayImage(
          contractor.logo,
          this@ContractorViewHolder.binding.storeLogo,
          this@ContractorSearchResultAdapter.logoOptions
        )
      }
    }

    /**
     * Example: tapping a row whose item has isFavourite true sets the icon to ic_bell and the flag
     * to false, then calls l with that same object, which is also the entry in items, so a later
     * rebind shows the new state.
     */
    private fun onSwitchClick(l: (ContractorWithFavourite) -> Unit, v: View) {
      contractor?.let { c ->
        binding.storeSwitch.background = null

        when (c.isFavourite) {
          true -> {
            binding.storeSwitch.setImageResource(DrawableIds.ic_bell)
            c.isFavourite = false
          }
          false -> {
            binding.storeSwitch.setImageResource(DrawableIds.ic_bell_filled)
            c.isFavourite = true
          }
        }

        l(c)
      }
    }
  }
}
