/*
 * Resource pool argument of LinkResolver's codec and Crashlytics constructors; only stored.
 */
package unnamed;

public class ResourcePool {
}
