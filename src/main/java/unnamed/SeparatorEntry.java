/*
 * A separator row of a menu-mode NavigationMenuAdapter, with its top and bottom padding.
 */
package unnamed;

public final class SeparatorEntry extends MenuEntry {
    public final int paddingTop;
    public final int paddingBottom;

    public SeparatorEntry(int paddingTop, int paddingBottom) {
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }
}
