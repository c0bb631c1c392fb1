package images

import android.net.Uri

/**
 * The address of an image in the given image class (the size codes the API uses, like "C111"):
 * the image's URL with its imageClass parameter set. A missing URL gives an empty address, which
 * the image loaders treat as no image.
 */
fun buildImageUrl(url: String?, imageClass: String): String =
    if (url.isNullOrBlank()) "" else Uri.parse(url).buildUpon().appendQueryParameter("imageClass", imageClass).build().toString()

fun String?.toImageUrl(imageClass: String): String = buildImageUrl(this, imageClass)

object ImageUrls {

    @JvmStatic
    fun generate(url: String?, imageClass: String): String = buildImageUrl(url, imageClass)

    @JvmStatic
    fun create(url: String?, imageClass: String): String = buildImageUrl(url, imageClass)
}
