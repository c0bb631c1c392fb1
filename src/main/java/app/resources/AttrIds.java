/*
 * Holds one reassignable public static int, debugMenuTypes, set to 2130903040, below every value
 * in the other id classes.
 */
package app.resources;

public abstract class AttrIds {
    public static int debugMenuTypes = 2130903040;
}
