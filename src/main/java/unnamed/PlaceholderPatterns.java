/*
 * Holds one zero constant; loading the class also compiles a ${...} pattern.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class PlaceholderPatterns {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
    // The compiled ${...} pattern is not kept.
    Pattern.compile("\\$\\{(.*?)\\}");
  }
}
