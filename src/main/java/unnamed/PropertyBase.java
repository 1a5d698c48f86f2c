/*
 * Base of DefaultProperty (a Kotlin property reference); it declares no members.
 */
package unnamed;

public abstract class PropertyBase {
}
