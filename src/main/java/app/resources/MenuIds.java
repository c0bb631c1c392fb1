/*
 * Holds two reassignable int fields under menu-style names, with the adjacent values 2131689472
 * and 2131689473.
 */
package app.resources;

public abstract class MenuIds {
    public static int menu_article_viewer = 2131689472;
    public static int menu_offer = 2131689473;
}
