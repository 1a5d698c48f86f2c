/*
 * Merged helper; the role ChannelConfig2 uses reads a long system property, falling back to a
 * default when it is unset and refusing values outside the given bounds.
 */
package unnamed;

public class PathMotion {
    public static long readLongProperty(String name, long defaultValue, long min, long max) {
        String text = System.getProperty(name);
        if (text == null) {
            return defaultValue;
        }
        long value;
        try {
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + text + "'");
        }
        if (value < min || value > max) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + value + "'");
        }
        return value;
    }

    /** Last value applied (DispatchRunnable mode 5). */
    public int value;

    public void applyValue(int value) {
        this.value = value;
    }
}
