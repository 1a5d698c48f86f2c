/*
 * Fragment manager side state checked after a transaction (the fragment library's internal role
 * of DispatchRunnable3 case 0): the entries still pending, which must be none by then.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FragmentHostState {
    public final List pending = new ArrayList();
}
