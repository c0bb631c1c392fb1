// Stand-in for the maker's msb (mobile services bridge) SDK, not served: reports which mobile services the
// device has. The stand-in bridges Google services only, so the implementation is GMS.
package pl.obsalix.msb.core;

public final class MobileServices {
    static Implementation implementation = Implementation.GMS;

    public static final boolean isGoogleVersion = true;

    private MobileServices() {
    }

    public static Implementation getImplementation() {
        return implementation;
    }

    public static boolean isGms() {
        return implementation == Implementation.GMS;
    }

    public static boolean isHms() {
        return implementation == Implementation.HMS;
    }

    public static boolean isGoogleAvailable() {
        return isGms();
    }
}
