/*
 * End icon of a field in the add/edit playlist dialog (kind 8): clears that field's text.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

public final class EndIconClickListener implements View.OnClickListener {
    public final PlaylistFragment fragment;
    public final int kind;
    public final EditText editText;

    public EndIconClickListener(PlaylistFragment fragment, int kind, EditText editText) {
        this.fragment = fragment;
        this.kind = kind;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        editText.setText("");
    }
}
