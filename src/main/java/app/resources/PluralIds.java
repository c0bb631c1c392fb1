/*
 * Holds three reassignable int fields under plural-style names; the values skip from 2131820545 to
 * 2131820549.
 */
package app.resources;

public abstract class PluralIds {
    public static int contractor_leaflets_count = 2131820544;
    public static int days_count = 2131820545;
    public static int offer_count = 2131820549;
}
