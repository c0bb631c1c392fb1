/*
 * Singleton whose only instance prints as the Kotlin Unit name.
 */
package util.misc;

public final class UnitValue {
    public final static UnitValue INSTANCE = new UnitValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
