/*
 * A menu item row of a menu-mode NavigationMenuAdapter; needsEmptyIcon reserves icon space so
 * the item's text lines up with icon-bearing items of its group.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public final class ItemEntry extends MenuEntry {
    public final MenuItemImpl menuItem;
    public boolean needsEmptyIcon;

    public ItemEntry(MenuItemImpl menuItem) {
        this.menuItem = menuItem;
    }
}
