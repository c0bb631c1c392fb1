package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLocationBinding
import pl.zenteno.android.gazetki.obsalix.domain.entity.City

/**
 * The cities found for the typed name; tapping one hands it to onCitySelected.
 */
class CityAdapter(
    private val cities: List<City>,
    private val onCitySelected: (City) -> Unit
) : RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder =
        CityViewHolder(ItemLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.bind(cities[position])
    }

    override fun getItemCount(): Int = cities.size

    inner class CityViewHolder(private val binding: ItemLocationBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(city: City) {
            // The name, then the province, street and number where the city has them.
            binding.searchTitle.text = listOfNotNull(
                city.name,
                city.province,
                listOfNotNull(city.street, city.streetNumber).joinToString(" ").ifBlank { null }
            ).joinToString(", ")
            binding.root.setOnClickListener { onCitySelected(city) }
        }
    }
}
