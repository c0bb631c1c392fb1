/*
 * Represents a Sunday with a description, a date and a TypeOfSunday. It is mapped from a storage
 * entity by from and passed between Android components as a Parcelable.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.ShoppingSundayEntity
import java.time.LocalDate
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfSunday

data class ShoppingSunday(val description: String, val date: LocalDate, val type: TypeOfSunday) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeSerializable(date)
        // The enum is written by its name rather than its value field, which is why
        // createFromParcel restores it with valueOf.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingSunday> = object : Parcelable.Creator<ShoppingSunday> {
            override fun createFromParcel(parcel: Parcel): ShoppingSunday {
                return ShoppingSunday(
                    parcel.readString()!!,
                    parcel.readSerializable() as LocalDate,
                    TypeOfSunday.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ShoppingSunday?> {
                return arrayOfNulls(size)
            }
        }

        // Falls back to NON_TRADING_SUNDAY_TYPE when no entry matches the value
        private fun typeFromValue(value: String): TypeOfSunday {
            var type = TypeOfSunday.NON_TRADING_SUNDAY_TYPE
            // Scans every entry without stopping, so if two entries share a value, the last one
            // wins.
            TypeOfSunday.entries.forEach {
                if (it.value == value) {
                    type = it
                }
            }
            return type
        }

        /**
         * Missing entity fields get defaults: an empty description, LocalDate.MIN for the date,
         * and the non-trading type when the entity has no type string.
         */
        fun from(entity: ShoppingSundayEntity): ShoppingSunday = ShoppingSunday(
            description = entity.description ?: "",
            date = entity.date ?: LocalDate.MIN,
            type = typeFromValue(entity.type ?: TypeOfSunday.NON_TRADING_SUNDAY_TYPE.value)
        )
    }
}
