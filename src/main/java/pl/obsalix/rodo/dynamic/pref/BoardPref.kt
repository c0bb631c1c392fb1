/*
 * Keeps the last saved dynamic message data, stored as Gson JSON and possibly null, and an
 * accepted-data id in Kotpref preferences. Readers get either a copy of the message data or just
 * its keywords.
 */
package pl.obsalix.rodo.dynamic.pref

import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gson
import com.chibatching.kotpref.gsonpref.gsonNullablePref
import com.google.gson.Gson
import app.logging.AppLog
import pl.obsalix.rodo.dynamic.DynamicMessageData
import pl.obsalix.rodo.dynamic.KeywordsData

object BoardPref : KotprefModel() {
    private var prefDynamicMessageData by gsonNullablePref<DynamicMessageData>(null, "sDynamicMessageData")
    private var prefBoardDataAcceptedId by intPref(0, "sObsaNorDataAcceptedId")

    init {
        // Set in init so the Gson-backed delegate has a serializer before the message data is
        // first read or written.
        Kotpref.gson = Gson()
    }

    fun setBoardDataAcceptedId(id: Int) {
        prefBoardDataAcceptedId = id
    }

    fun getBoardDataAcceptedId(): Int = prefBoardDataAcceptedId

    fun getDynamicMessageDataCopy(): DynamicMessageData? = prefDynamicMessageData?.copy()

    fun getKeywordsDataOrDefault(default: KeywordsData): KeywordsData {
        // The caller's default is returned when nothing is saved or when data or keywords is null.
        return prefDynamicMessageData?.data?.keywords ?: default
    }

    fun saveDynamicMessageData(messageData: DynamicMessageData) {
        AppLog.log("dynamic message data: $messageData")
        prefDynamicMessageData = messageData
    }
}
