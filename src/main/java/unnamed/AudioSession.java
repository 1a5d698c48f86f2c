/*
 * Merged helper. The EditText role (SourceConfig kind 11) owns the emoji helper of an EditText
 * (EmojiEditTextHelper) in helper.
 */
package unnamed;

import android.widget.EditText;

public class AudioSession {
    public Object helper;

    public AudioSession(EditText editText) {
        this.helper = new EditTextHelper(editText);
    }

    /** Releases the session (DispatchRunnable3 case 2): the held helper is dropped. */
    public void release() {
        this.helper = null;
    }
}
