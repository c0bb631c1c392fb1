/*
 * Single-method interface mapping fValue and sValue, both Object, to an Object result.
 */
package functional;

public interface PairMapper {

    Object apply(Object fValue, Object sValue);

}
