/*
 * Emoji text watcher of an EditText (emoji2 EmojiTextWatcher): while enabled, text changes are
 * passed to EmojiCompat once it has loaded; initCallback is the pending load callback, if any.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

public class EmojiWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled = true;
    public LoadCallback initCallback;

    public EmojiWatcher(EditText editText) {
        this.editText = editText;
    }

    /** Runs EmojiCompat over the EditText's text when loading has succeeded (state 1). */
    public static void process(EditText editText, int loadState) {
        if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable text = editText.getEditableText();
        if (text != null) {
            EmojiCompat.get().process(text);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (enabled && !editText.isInEditMode() && before <= count && s instanceof android.text.Spannable
                && EmojiManager.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            EmojiCompat.get().process(s, start, start + count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
