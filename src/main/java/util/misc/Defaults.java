/*
 * Provides a default ThreadPoolSpec built from the fixed values 2, 2 and 0.
 */
package util.misc;

public final class Defaults {
    public final static Defaults INSTANCE = new Defaults();

    public static final ThreadPoolSpec createDefault(){
        return new ThreadPoolSpec(2,2,0);
    }
}
