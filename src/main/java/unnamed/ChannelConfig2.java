/*
 * Holds a singleton and a process-wide default channel buffer size, read once at class load from a
 * system property with default 64 and bounds 1 and 2147483646.
 */
package unnamed;

public final class ChannelConfig2 {

  public static final ChannelConfig2 INSTANCE = new ChannelConfig2();

  /** Default channel buffer size, read from a system property. */
  public static final int defaultBuffer;

  static {
    defaultBuffer =
        (int)
            PathMotion.readLongProperty(
                "kotlinx.coroutines.channels.defaultBuffer",
                64L,
                1L,
                2147483646L);
  }
}
