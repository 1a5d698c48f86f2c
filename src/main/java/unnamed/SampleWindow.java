/*
 * Sliding window of bandwidth samples (media3's SlidingPercentile role, DispatchRunnable3 case
 * 10): the samples, the sort index (-1 when unsorted), the sample count and the total weight.
 */
package unnamed;

import java.util.ArrayList;

public class SampleWindow {
    public Object samples = new ArrayList();
    public int index = -1;
    public int count;
    public int total;
}
