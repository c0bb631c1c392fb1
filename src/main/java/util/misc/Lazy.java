/*
 * Contract exposing a value and whether it has been initialized yet.
 */
package util.misc;

public interface Lazy<T> {
    public boolean isInitialized();
    public T getValue();
}
