/*
 * Single-method interface taking fValue and sValue as Object and returning nothing.
 */
package functional;

public interface PairConsumer {

    void accept(Object fValue, Object sValue);

}
