/*
 * Holds four reassignable public static int fields with consecutive values 2131296256 to
 * 2131296259.
 */
package app.resources;

public abstract class FontIds {
    public static int montserrat = 2131296256;
    public static int montserrat_black = 2131296257;
    public static int montserrat_bold = 2131296258;
    public static int montserrat_semi_bold = 2131296259;
}
