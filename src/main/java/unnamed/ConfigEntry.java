/*
 * One typed entry handed to SourceConfig.updateFromEntries; entries of type 1 carry a URL-like
 * value.
 */
package unnamed;

public class ConfigEntry {
    public int type;
    public String value;
}
