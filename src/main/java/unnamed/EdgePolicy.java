/*
 * Edge policy built by LinkResolver.getPolicy from the main and startup config: whether it is
 * enabled, the blocked bare hosts and the blocked link prefixes, plus the two config objects it was
 * built from so the resolver can tell when it must be rebuilt.
 */
package unnamed;

public class EdgePolicy {
    public Object configJson;
    public Object startupJson;
    public boolean enabled;
    public Object blockedHosts;
    public Object blockedLinks;
}
