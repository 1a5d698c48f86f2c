/*
 * Clear-text button of a text field (DispatchClickListener kind 1, an inlined Material end-icon
 * role that nothing in the app builds). After the click has emptied inputField, clearInput
 * refreshes the button: it shows only while the field holds text.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

public final class SearchFieldController {
    public final EditText inputField;
    public final View clearButton;

    public SearchFieldController(EditText inputField, View clearButton) {
        this.inputField = inputField;
        this.clearButton = clearButton;
    }

    public void clearInput() {
        boolean hasText = inputField != null && inputField.getText() != null && inputField.getText().length() > 0;
        clearButton.setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);
    }
}
