/*
 * The rollout entries of a crash event.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class RolloutList extends ArrayList {
    public RolloutList(Collection entries) {
        super(entries);
    }
}
