/*
 * Single-method interface mapping one Object to another; a lambda can implement it.
 */
package functional;

public interface ValueMapper {

    Object apply(Object value);

}
