/*
 * Holds one push-notification payload whose fields Gson maps from JSON keys of the same names. In
 * Kotlin construction, type, foreground, title and body must be given, while id, name and link are
 * nullable and default to 0 or an empty string.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class DingFcmNotificationEntity(
	@SerializedName("id")
	val id : Int? = 0,
	@SerializedName("type")
	val type: String,
	@SerializedName("name")
	val name: String? = "",
	@SerializedName("link")
	val link: String? = "",
	@SerializedName("foreground")
	val foreground: Boolean,
	@SerializedName("title")
	val title:String,
	@SerializedName("body")
	val body:String
) {
	override fun toString(): String = "DingFCMNotificationsEntity(id=$id, type=$type, name=$name, link=$link, foreground=$foreground, title=$title, body=$body)"
}
