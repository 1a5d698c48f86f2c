/*
 * Declares child start and end positions, padded bounds, and indexed child lookup.
 */
package unnamed;

import android.view.View;

public interface eq2 {
    int getChildStart(View view);

    int getChildEnd(View view);

    int getStartAfterPadding();

    int getEndAfterPadding();

    View getChildAt(int index);
}
