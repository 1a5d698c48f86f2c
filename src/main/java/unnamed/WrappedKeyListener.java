/*
 * Key listener of an emoji-enabled EditText (emoji2 EmojiKeyListener): a delete key press removes
 * a whole emoji when EmojiCompat handles it, everything else goes to the wrapped listener.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public class WrappedKeyListener implements KeyListener {
    public final KeyListener listener;

    public WrappedKeyListener(KeyListener listener) {
        this.listener = listener;
    }

    @Override
    public int getInputType() {
        return listener.getInputType();
    }

    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        boolean handled = EmojiCompat.isConfigured() && EmojiCompat.handleOnKeyDown(text, keyCode, event);
        return handled || listener.onKeyDown(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return listener.onKeyUp(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return listener.onKeyOther(view, text, event);
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
        listener.clearMetaKeyState(view, content, states);
    }
}
