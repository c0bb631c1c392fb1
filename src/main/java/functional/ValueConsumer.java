/*
 * Single-method interface accepting one Object value and returning nothing, so a lambda can
 * implement it.
 */
package functional;

public interface ValueConsumer {

    void accept(Object value);

}
