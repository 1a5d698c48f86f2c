/*
 * Wires the buttons of the add/edit playlist dialog once it is shown, so a failed check keeps the
 * dialog open. The positive button checks the fields (a name, and an http(s) address or a local
 * file; the Xtream login form also needs user name and password), then saves through
 * PlaylistFragment.savePlaylist, replacing the edited entry. An Xtream server given with https is
 * first offered the plain http form (showXtreamConnectionDialog). The neutral Delete button,
 * present only when editing, removes the entry and its imported file copy.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;
import java.util.Set;

public final class PlaylistDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final PlaylistEntry entry;
    public final PlaylistFragment fragment;
    public final TextInputEditText titleInput;
    public final TextInputEditText pathInput;
    public final TextInputEditText usernameInput;
    public final TextInputEditText passwordInput;
    public final TextInputLayout titleContainer;
    public final TextInputLayout pathContainer;
    public final TextInputLayout userContainer;
    public final TextInputLayout passContainer;
    /**
     * When true, the Xtream login form is in use: user name and password are read and required,
     * and the path must be a URL. When false, both are saved as empty strings.
     */
    public final boolean urlDialog;

    public PlaylistDialogShowListener(AlertDialog dialog, PlaylistEntry entry, PlaylistFragment fragment,
                                      TextInputEditText titleInput, TextInputEditText pathInput,
                                      TextInputEditText usernameInput, TextInputEditText passwordInput,
                                      TextInputLayout titleContainer, TextInputLayout pathContainer,
                                      TextInputLayout userContainer, TextInputLayout passContainer,
                                      boolean urlDialog) {
        this.dialog = dialog;
        this.entry = entry;
        this.fragment = fragment;
        this.titleInput = titleInput;
        this.pathInput = pathInput;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.titleContainer = titleContainer;
        this.pathContainer = pathContainer;
        this.userContainer = userContainer;
        this.passContainer = passContainer;
        this.urlDialog = urlDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // AlertDialog only creates its buttons once it is shown. This listener replaces the
        // default handler that dismisses the dialog, so the dialog closes only in save or
        // onDelete.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this::onSave);
        View deleteButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        // getButton returns null when no neutral button was configured, and entry is null when
        // adding. Delete is therefore wired only while editing.
        if (deleteButton != null && entry != null) {
            deleteButton.setOnClickListener(this::onDelete);
        }
    }

    public final void onSave(View view) {
        String title = PlaylistFragment.textOf(titleInput);
        String path = PlaylistFragment.textOf(pathInput);
        String username = urlDialog ? PlaylistFragment.textOf(usernameInput) : "";
        String password = urlDialog ? PlaylistFragment.textOf(passwordInput) : "";
        // Earlier errors are cleared first, so on a retry only the fields that still fail are
        // marked.
        titleContainer.setError(null);
        pathContainer.setError(null);
        userContainer.setError(null);
        passContainer.setError(null);
        // Every check runs before returning, so all faulty fields show their errors at once.
        boolean valid = true;
        if (title.isEmpty()) {
            titleContainer.setError("Enter a name.");
            valid = false;
        }
        boolean local = path.startsWith("content://") || PlaylistFragment.toLocalFile(path) != null;
        // The Xtream form accepts only a valid URL, while the plain form also accepts a local
        // path. For example, a file path that toLocalFile resolves passes the plain form but fails
        // the Xtream form.
        if (urlDialog ? !ValidationUtils.isValidUrl(path) : !local && !ValidationUtils.isValidUrl(path)) {
            pathContainer.setError("Enter a valid playlist URL.");
            valid = false;
        }
        if (urlDialog && username.isEmpty()) {
            userContainer.setError("Enter the user name.");
            valid = false;
        }
        if (urlDialog && password.isEmpty()) {
            passContainer.setError("Enter the password.");
            valid = false;
        }
        if (!valid) {
            return;
        }
        if (urlDialog && path.toLowerCase(Locale.US).startsWith("https://")) {
            // The dialog's choice, http or the address as entered, arrives here.
            fragment.showXtreamConnectionDialog(path, chosenUrl -> save(title, chosenUrl, username, password));
            return;
        }
        save(title, path, username, password);
    }

    public final void save(String title, String url, String username, String password) {
        // The connection dialog's callback can arrive after the fragment has been detached;
        // nothing is saved then and the dialog stays as it is.
        if (!fragment.isAdded()) {
            return;
        }
        // Passing the edited entry's source lets savePlaylist replace that entry; null saves a new
        // one.
        fragment.savePlaylist(entry == null ? null : entry.source, title, url, username, password);
        dialog.dismiss();
    }

    public final void onDelete(View view) {
        ValidationUtils repository = fragment.repository;
        // The stored set is modified and written back under the "list" key, and apply commits it
        // asynchronously.
        Set<String> current = repository.readPlaylistSet();
        current.remove(entry.source);
        ((SharedPreferences) repository.preferences).edit()
                .putStringSet("list", current)
                .apply();
        // entry.url locates any imported file copy, which is deleted using the application
        // context.
        PlaylistFragment.deleteLocalFile(fragment.requireContext().getApplicationContext(), entry.url);
        dialog.dismiss();
        // reload runs after dismiss so the list no longer shows the removed entry.
        fragment.reload();
    }
}
