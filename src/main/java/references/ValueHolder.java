/*
 * Wraps one Object in a public final field that only the constructor sets.
 */
package references;

public final class ValueHolder {

    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

}
