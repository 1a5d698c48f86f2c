/*
 * Base of the crash report's custom attribute entries (key and value), as CustomAttribute extends
 * it; equality, hash and text come from the subclass.
 */
package unnamed;

public abstract class Attribute {
}
