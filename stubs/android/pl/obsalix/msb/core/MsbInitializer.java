// Stand-in for the maker's msb (mobile services bridge) SDK, not served: keeps the application context the
// bridge works with and settles the platform (Google services; the stand-in has no Huawei side).
package pl.obsalix.msb.core;

import android.content.Context;

public final class MsbInitializer {
    private static Context context;

    private MsbInitializer() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        MobileServices.implementation = Implementation.GMS;
    }

    public static Context getContext() {
        return context;
    }
}
