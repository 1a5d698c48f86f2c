/*
 * Show/hide button of a password field (DispatchClickListener kind 19, an inlined Material
 * end-icon role that nothing in the app builds). updateState runs after the click switched the
 * field's transformation and marks the button checked while the password is shown.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

public final class PasswordToggle {
    public final EditText passwordField;
    public final CompoundButton toggleButton;

    public PasswordToggle(EditText passwordField, CompoundButton toggleButton) {
        this.passwordField = passwordField;
        this.toggleButton = toggleButton;
    }

    public void updateState() {
        toggleButton.setChecked(!(passwordField.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
