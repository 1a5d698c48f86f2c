/*
 * Callback run when a text field's end icon changed (CallbackAdapter.onIconChanged, an inlined
 * Material TextInputLayout role that nothing in the app builds).
 */
package unnamed;

public interface IconCallback {
    void onIconChanged();
}
