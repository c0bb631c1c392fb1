/*
 * Single-method interface testing fValue and sValue, both Object, and returning a boolean.
 */
package functional;

public interface PairPredicate {

    boolean test(Object fValue, Object sValue);

}
