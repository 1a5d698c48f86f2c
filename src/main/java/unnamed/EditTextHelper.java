/*
 * Emoji helper of an EditText (emoji2 EmojiEditTextHelper): the EditText and its emoji text
 * watcher.
 */
package unnamed;

import android.widget.EditText;

public class EditTextHelper {
    public final Object editText;
    public final Object textWatcher;

    public EditTextHelper(EditText editText) {
        this.editText = editText;
        EmojiWatcher watcher = new EmojiWatcher(editText);
        this.textWatcher = watcher;
        editText.addTextChangedListener(watcher);
    }
}
