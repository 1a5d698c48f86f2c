/*
 * Supplies br2 instances by model class, with extras, or by owner.
 */
package unnamed;

public interface ViewModelFactoryProvider {
    br2 get(Class modelClass);

    br2 getWithExtras(Class modelClass, zi1 extras);

    br2 getForOwner(zt owner, zi1 extras);
}
