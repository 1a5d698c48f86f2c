/*
 * Holds VALUE, zero; Defaults reads it so this class is initialized first.
 */
package unnamed;

public abstract class BaseConstants {
    public static int VALUE = 0;
}
