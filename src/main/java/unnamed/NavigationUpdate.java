/*
 * A deferred update of a navigation menu (Material's NavigationMenuPresenter role,
 * DispatchRunnable3 case 9): the presenter and the two views it updates.
 */
package unnamed;

public class NavigationUpdate {
    public Object presenter;
    public Object firstView;
    public Object secondView;
}
