/*
 * Input connection of an emoji-enabled EditText (emoji2 EmojiInputConnection): deleting around
 * the cursor removes whole emoji spans when EmojiCompat handles them.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

public class WrappedInputConnection extends InputConnectionWrapper {
    public final EditText editText;

    public WrappedInputConnection(EditText editText, InputConnection connection, EditorInfo info) {
        // false makes connection the fixed target of this wrapper.
        super(connection, false);
        this.editText = editText;
        // EmojiCompat.get fails when EmojiCompat is not configured, so the check comes first;
        // updateEditorInfo adds EmojiCompat's details to the info the keyboard receives.
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().updateEditorInfo(info);
        }
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // If EmojiCompat removes a whole emoji span itself it returns true and the plain delete is
        // skipped. Otherwise, or when not configured, the wrapped connection deletes the requested
        // lengths counted in UTF-16 chars.
        boolean handled = EmojiCompat.isConfigured() && EmojiCompat.handleDeleteSurroundingText(this, editText.getEditableText(), beforeLength, afterLength, false);
        return handled || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // Follows the same path, but the final true makes EmojiCompat count the lengths in code
        // points, matching this platform method.
        boolean handled = EmojiCompat.isConfigured() && EmojiCompat.handleDeleteSurroundingText(this, editText.getEditableText(), beforeLength, afterLength, true);
        return handled || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
