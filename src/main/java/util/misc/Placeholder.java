/*
 * Stateless singleton class exposing one shared instance and no behaviour.
 */
package util.misc;

public final class Placeholder {
    public final static Placeholder INSTANCE = new Placeholder();
}
