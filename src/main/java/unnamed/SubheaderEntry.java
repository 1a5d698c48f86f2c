/*
 * The leading row of a menu-mode NavigationMenuAdapter, which shows the presenter's header view.
 */
package unnamed;

public final class SubheaderEntry extends MenuEntry {
}
