/*
 * Title and quality badge of one row of LinkListAdapter. qualityPattern accepts a whole badge text
 * such as HD, FHD, UHD, SD, 4K or 1080P; titleQualityPattern splits a title ending in such a
 * suffix ("Sports 1 - HD", "Sports 1 (1080p)") into the title (group 1) and the suffix (group 2).
 */
package unnamed;

import java.util.regex.Pattern;

public final class LinkLabel {
    public static final Pattern qualityPattern = Pattern.compile("(?:U?HD|FHD|SD|[248]K|\\d{3,4}P)");
    public static final Pattern titleQualityPattern =
            Pattern.compile("(.*?)[\\s\\-|:(\\[]+(U?HD|FHD|SD|[248]K|\\d{3,4}P)[)\\]]?\\s*", Pattern.CASE_INSENSITIVE);
    public final String title;
    public final String badge;

    public LinkLabel(String title, String badge) {
        this.title = title == null ? "" : title;
        this.badge = badge == null ? "" : badge;
    }
}
