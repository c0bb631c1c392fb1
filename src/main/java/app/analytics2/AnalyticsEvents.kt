/*
 * Sends named user-interaction events. The favourite toggle and the shopping list click go through
 * AnalyticsTracker.trackEvent. That call sets the user custom variables, fires the IWA event and
 * then logs the named event with the Bundle to AnalyticsFacade. The search click logs to
 * AnalyticsFacade only.
 */
package app.analytics2

import analytics.AnalyticsFacade
import android.content.Context
import android.os.Bundle
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData

object AnalyticsEvents {

    /**
     * The favourite state appears twice: as the "on"/"off" entry in the IWA array and as "ec2" in
     * the Bundle. The contractor id goes only to the Bundle, and the name goes only to IWA.
     */
    fun logContractorFavourite(
        context: Context,
        userLoginData: UserLoginData,
        contractor: ContractorWithFavourite
    ) {
        val contractorId = contractor.contractor.id.toString()
        val params = Bundle()
        params.putString("ec2", if (contractor.isFavourite) "on" else "off")
        params.putString("ec4", contractorId)
        AnalyticsTracker.trackEvent(
            context,
            arrayOf(
                "sweep",
                if (contractor.isFavourite) "on" else "off",
                "alert_obserwowana_siec",
                contractor.contractor.name
            ),
            AnalyticsTracker.buildUserParams(userLoginData),
            "dodaj_powiadomienia_o_sieci", params
        )
    }

    /**
     * Sets no IWA event and no user custom variables, only the facade event with its idEvent
     * parameter.
     */
    fun logSearchClick(context: Context) {
        val params = Bundle()
        params.putInt("idEvent", 7)
        AnalyticsFacade.get(context).logEvent("wyszukiwarka_klik_w_lupe", params)
    }

    fun logShoppingListClick(context: Context, userLoginData: UserLoginData) {
        val params = Bundle()
        params.putInt("idEvent", 11)
        AnalyticsTracker.trackEvent(
            context,
            arrayOf("header", "klik", "lista_zakupowa"),
            AnalyticsTracker.buildUserParams(userLoginData),
            "menu_lista_zakupowa_klik", params
        )
    }
}
