/*
 * The player's queue of media period ids, playing one first (media3's media period queue role,
 * DispatchRunnable2 kind 9).
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class PeriodIdSource {
    public final List periodIds = new ArrayList();

    public ImmutableList getPeriodIds() {
        return ImmutableList.copyOf(periodIds);
    }
}
