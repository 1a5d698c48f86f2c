/*
 * Holds one SharedPool built with 10 and makes DefaultsBase initialize first.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final SharedPool POOL = new SharedPool(10);

    static {
        // Reading the field makes DefaultsBase initialize first.
        int initValue = BaseConstants.VALUE;
    }
}
