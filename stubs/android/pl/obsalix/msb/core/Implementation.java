// Stand-in for the maker's msb (mobile services bridge) SDK, not served: the two service platforms it bridges.
package pl.obsalix.msb.core;

public enum Implementation {
    HMS,
    GMS
}
