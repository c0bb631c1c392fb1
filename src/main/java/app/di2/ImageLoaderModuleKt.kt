/*
 * Builds the Koin module that sets up image loading for the app. It defines three named
 * display-option sets, one for list rows, one for small logos and one for full pages, plus a
 * global Universal Image Loader configuration that uses the list-row options as its default. The
 * loader singleton is initialised from that configuration on first resolution. A Picasso instance
 * is also exposed under its own name.
 */
package app.di2

import android.graphics.Bitmap
import app.resources.DrawableIds
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import com.squareup.picasso.Picasso
import org.koin.dsl.module

val module: Module = module {
    // RGB_565 uses 2 bytes per pixel with no alpha, half of ARGB_8888, and IN_SAMPLE_INT
    // subsamples by a whole-number factor on decode. This keeps list thumbnails small in memory.
    single<DisplayImageOptions>(named("UIL_RECYCLER")) {
        DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(DrawableIds.ic_test_placeholder_recycler)
            .showImageOnFail(DrawableIds.ic_test_placeholder_recycler)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
    }

    single<DisplayImageOptions>(named("UIL_RECYCLER_LOGO")) {
        // Unlike the other two option sets, this one does not call cacheOnDisk, so logos are
        // cached in memory only.
        DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(DrawableIds.ic_test_placeholder_small)
            .showImageOnFail(DrawableIds.ic_test_placeholder_small)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
    }

    single<DisplayImageOptions>(named("FULL_PAGES")) {
        DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
    }

    single<ImageLoaderConfiguration> {
        // The downloader timeouts are in milliseconds: 3000 to connect and 5000 to read. The disk
        // cache is 62914560 bytes, which is 60 × 1024 × 1024. Memory caching keeps only one
        // decoded size per image URI.
        ImageLoaderConfiguration.Builder(androidContext())
            .defaultDisplayImageOptions(get<DisplayImageOptions>(named("UIL_RECYCLER")))
            .imageDownloader(BaseImageDownloader(androidContext(), 3000, 5000))
            .diskCacheFileNameGenerator(Md5FileNameGenerator())
            .diskCacheSize(62914560)
            .denyCacheImageMultipleSizesInMemory()
            .build()
    }

    single<ImageLoader> {
        // ImageLoader.getInstance is process-wide. Because this is a single, init runs only the
        // first time Koin resolves the loader.
        ImageLoader.getInstance().apply {
            init(get<ImageLoaderConfiguration>())
        }
    }

    single<Picasso>(named("PICASSO")) {
        Picasso.get()
    }
}
