/*
 * Styleable attribute arrays of SourceConfig's EditText role: EDIT_TEXT_ATTRS is AppCompat's
 * AppCompatTextView set; EMOJI_COMPAT_ENABLED is the index of emojiCompatEnabled in it.
 */
package unnamed;

import app.welnoro.tv.R;

public final class Styleables {
    public static final int[] EDIT_TEXT_ATTRS = R.styleable.AppCompatTextView;
    public static final int EMOJI_COMPAT_ENABLED = R.styleable.AppCompatTextView_emojiCompatEnabled;
}
