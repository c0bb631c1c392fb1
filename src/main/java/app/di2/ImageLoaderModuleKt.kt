package app.di2

import android.graphics.Bitmap
import app.images.DefaultPicasso
import app.images.Picasso
import app.resources.DrawableIds
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import td.c_2
import td.d_2
import td.e_2

/**
 * Koin module: each single is created once per container on first request. Qualifier strings must
 * match exactly between a definition and every get that names it.
 */
val module: Module = module {
    single<c_2>(named("UIL_RECYCLER")) {
        c_2.b_2()
            .w(true)
            .A(DrawableIds.ic_test_placeholder_recycler)
            .z(DrawableIds.ic_test_placeholder_recycler)
            .v(true)
            .y(ImageScaleType.IN_SAMPLE_INT)
            .t(Bitmap.Config.RGB_565)
            .u()
    }

    single<c_2>(named("UIL_RECYCLER_LOGO")) {
        c_2.b_2()
            .w(true)
            .A(DrawableIds.ic_test_placeholder_small)
            .z(DrawableIds.ic_test_placeholder_small)
            .y(ImageScaleType.IN_SAMPLE_INT)
            .t(Bitmap.Config.RGB_565)
            .u()
    }

    single<c_2>(named("FULL_PAGES")) {
        c_2.b_2()
            .w(true)
            .v(true)
            .y(ImageScaleType.EXACTLY)
            .t(Bitmap.Config.RGB_565)
            .u()
    }

    // Reuses the "UIL_RECYCLER" instance, so renaming that qualifier breaks this lookup.
    // BaseImageDownloader takes a 3000 ms connect timeout and a 5000 ms read timeout.
    single<e_2> {
        e_2.b_2(androidContext())
            .u(get<c_2>(named("UIL_RECYCLER")))
            .x(BaseImageDownloader(androidContext(), 3000, 5000))
            .z(sd.c_2())
            .w(62914560)
            .v()
            .t()
    }

    single<d_2> {
        d_2.i().apply {
            j(get<e_2>())
        }
    }

    // Registered only under "PICASSO", so a lookup by type alone will not find it.
    single<Picasso>(named("PICASSO")) {
        DefaultPicasso()
    }
}
