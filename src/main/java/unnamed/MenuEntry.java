/*
 * One row of a menu-mode NavigationMenuAdapter: a SubheaderEntry (the header view), a
 * SeparatorEntry or an ItemEntry.
 */
package unnamed;

public abstract class MenuEntry {
}
