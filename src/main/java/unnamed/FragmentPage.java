/*
 * Subclass that adds nothing and passes a fragment and key to BaseFragmentAdapter.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentPage extends BaseFragmentAdapter {
    public FragmentPage(Fragment objectInstance, String key) {
        super(objectInstance, key);
    }
}
