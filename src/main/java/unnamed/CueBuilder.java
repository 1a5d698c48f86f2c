/*
 * Wraps a Cue built from caller-supplied text, alignment, line and position values, with every
 * other Cue argument fixed, and pairs it with a rank.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;

// Holds a cue built from the given text and layout values, plus an int rank.
// Without a window color the cue gets opaque black.
public final class CueBuilder {
    public static final Pool pool = new Pool(3);

    public final Cue cue;
    public final int rank;

    public CueBuilder(SpannableStringBuilder text, Layout.Alignment alignment, float line,
                      int lineType, float lineAnchor, int position, boolean hasWindowColor,
                      int windowColorArgb, int rank) {
        // windowColorArgb is ignored unless hasWindowColor is true; the flag itself is also passed
        // to the Cue next to the chosen color.
        int windowColor = hasWindowColor ? windowColorArgb : -16777216;
        this.cue = new Cue(text, alignment,
                null,
                null,
                line,
                0,
                lineType,
                lineAnchor,
                position,
                Integer.MIN_VALUE,
                -3.4028235E38F,
                -3.4028235E38F,
                -3.4028235E38F,
                hasWindowColor,
                windowColor,
                Integer.MIN_VALUE,
                0.0f,
                0);
        this.rank = rank;
    }
}
