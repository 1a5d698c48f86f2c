/*
 * The configuration source a ConfigHolder carries; it declares no members.
 */
package unnamed;

public interface ConfigSource {
}
