/*
 * One category filter chip of the events screen: icon (drawable id, 0 for none) or logo URL,
 * display name, normalized key ("all" for the leading entry), the number of matching events and
 * whether it is the selected filter.
 */
package unnamed;

public final class FilterItem {
    public int iconRes;
    public final String name;
    public final String key;
    public String logo;
    public int count;
    public boolean selected;

    public FilterItem(int iconRes, String name, String key, String logo) {
        this.iconRes = iconRes;
        this.name = name;
        this.key = key;
        this.logo = logo;
    }
}
