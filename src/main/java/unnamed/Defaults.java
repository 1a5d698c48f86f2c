/*
 * Exposes DEFAULT_VALUE, which is fixed at zero when the class initializes.
 */
package unnamed;

public abstract class Defaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reading the field triggers initialization of BaseConstants.
        int ignored = BaseConstants.VALUE;
    }
}
