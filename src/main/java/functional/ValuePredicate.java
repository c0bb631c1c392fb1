/*
 * Single-method interface testing one Object value and returning a boolean.
 */
package functional;

public interface ValuePredicate {

    boolean test(Object value);

}
