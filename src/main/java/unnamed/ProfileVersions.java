/*
 * Version tags of the ART profile format per platform release (profileinstaller ProfileVersion
 * role): 001 for API 24-25, 005 for 26, 009 for 27, 010 for 28-30, 015 from 31.
 */
package unnamed;

public final class ProfileVersions {
    public static final byte[] FOR_API_24 = {'0', '0', '1', 0};
    public static final byte[] FOR_API_26 = {'0', '0', '5', 0};
    public static final byte[] FOR_API_27 = {'0', '0', '9', 0};
    public static final byte[] FOR_API_28 = {'0', '1', '0', 0};
    public static final byte[] FOR_API_31 = {'0', '1', '5', 0};
}
