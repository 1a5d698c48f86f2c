/*
 * Form of one transform in the fragment of an account URI (name with optional parameters).
 */
package unnamed;

import java.util.regex.Pattern;

public final class TransformRules {
    public static final Pattern TRANSFORM_PATTERN = Pattern.compile("([a-z]+)(\\((.*)\\))?");
}
