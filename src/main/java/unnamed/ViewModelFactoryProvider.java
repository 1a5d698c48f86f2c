/*
 * Supplies br2 instances by model class, with extras, or by owner.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.reflect.KClass;

public interface ViewModelFactoryProvider {
    ViewModel get(Class modelClass);

    ViewModel getWithExtras(Class modelClass, CreationExtras extras);

    ViewModel getForOwner(KClass owner, CreationExtras extras);
}
