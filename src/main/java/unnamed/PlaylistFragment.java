/*
 * Shows the saved playlists in a list and lets the user add, edit, search and open them.
 * savePlaylist writes each playlist as an encoded string into the "list" string set in the
 * repository's preferences. reload reads that set back, parses and sorts it, filters it and hands
 * the result to the adapter. Opening a playlist puts a ChannelListFragment into fragment_container
 * and hides the list. While that container is visible, search and reload calls go to the nested
 * fragment instead, and handleBack undoes this. Picked files come back through onActivityResult
 * and are imported on a background executor, each tagged with a number from requestCounter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.welnoro.tv.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class PlaylistFragment extends Fragment implements SearchChangeListener, RefreshListener {

    public RecyclerView recyclerView;
    /**
     * Holds the sorted, filtered entries last passed to the differ; reload clears and refills it
     * every time.
     */
    public final ArrayList<PlaylistEntry> items = new ArrayList<>();
    public CategoryPlaylistAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public FloatingActionButton addButton;
    public View container;
    /**
     * Taken from AppConfig's timer field; its preferences object is cast to SharedPreferences and
     * holds the "list" string set.
     */
    public ValidationUtils repository;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Advanced for each import and again in onDestroyView, so an id handed out before the view
     * went away no longer matches the current value.
     */
    public volatile int requestCounter;
    /**
     * Always trimmed and lowercased with Locale.US; empty means every entry is shown.
     */
    public String filter = "";

    private static final int SELECT_PLAYLIST_FILE_REQUEST = 7301;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        repository = RemoteConfigManager.getInstance(requireContext()).timer;
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        refreshLayout = view.findViewById(R.id.playlist_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        addButton = view.findViewById(R.id.add_playlist);
        this.container = view.findViewById(R.id.fragment_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // One callbacks class, bound to this fragment, serves both adapter listeners and, below,
        // the pull-to-refresh listener, with a new instance each time.
        adapter = new CategoryPlaylistAdapter(new PlaylistFragmentCallbacks(this), new PlaylistFragmentCallbacks(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PlaylistFragmentCallbacks(this));
        addButton.setOnClickListener(new DispatchClickListener(26, this));
        // The adapter must already be set here, because reload does nothing while adapter is null.
        reload();

        return view;
    }

    public void openCategories(@NonNull String title, @Nullable String url) {
        // A null or empty address stops here with a hint, and the list stays on screen.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(
                    requireContext(),
                    "Edit this playlist to check its address and login.",
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }
        try {
            Fragment fragment = new ChannelListFragment();
            Bundle args = new Bundle();
            args.putString("mode", "category");
            // The nested fragment gets the playlist address under "personal_playlist" and runs in
            // "category" mode.
            args.putString("personal_playlist", url);
            fragment.setArguments(args);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_container, fragment);
            // run the transaction right away
            ft.commitNow();
            // These visibility changes are what setSearchQuery, reload and handleBack check to
            // decide whether to forward to the nested fragment.
            refreshLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            if (getActivity() instanceof ListenerHost) {
                ((ListenerHost) getActivity()).setToolbarTitle(title);
            }
        } catch (Exception e) {
            Toast.makeText(requireContext(), "Unable to open this playlist.", Toast.LENGTH_SHORT).show();
        }
    }

    public void showPlaylistDialog(String title, String button, PlaylistEntry entry, boolean urlDialog) {
        View view = getLayoutInflater().inflate(R.layout.dialog_add_playlist, null, false);
        TextInputLayout titleContainer = view.findViewById(R.id.title_container);
        TextInputLayout pathContainer = view.findViewById(R.id.path_input_container);
        TextInputLayout userContainer = view.findViewById(R.id.user_container);
        TextInputLayout passContainer = view.findViewById(R.id.pass_container);
        TextInputEditText titleInput = view.findViewById(R.id.title_input);
        TextInputEditText pathInput = view.findViewById(R.id.path_input);
        TextInputEditText usernameInput = view.findViewById(R.id.username_input);
        TextInputEditText passwordInput = view.findViewById(R.id.password_input);
        View loginLayout = view.findViewById(R.id.login_ly);

        // A URL dialog relabels the path field as "Server URL" and shows the username and password
        // row; a file dialog hides that row.
        if (urlDialog) {
            pathContainer.setHint("Server URL");
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.GONE);
        }

        if (entry != null) {
            titleInput.setText(entry.title);
            pathInput.setText(entry.url);
            usernameInput.setText(entry.username);
            passwordInput.setText(entry.password);
        }

        titleContainer.setEndIconOnClickListener(new EndIconClickListener(this, 8, titleInput));
        pathContainer.setEndIconOnClickListener(new EndIconClickListener(this, 8, pathInput));
        userContainer.setEndIconOnClickListener(new EndIconClickListener(this, 8, usernameInput));
        passContainer.setEndIconOnClickListener(new EndIconClickListener(this, 8, passwordInput));

        AlertDialog.Builder builder = new AlertDialog.Builder(
                requireContext(),
                R.style.WelnoroBlueDialogTheme
        )
                .setTitle(title)
                .setView(view);
        // Every button listener is left null here; the show listener is given the dialog, the
        // entry and all inputs and containers.
        builder.setPositiveButton(button, null);
        builder.setNegativeButton("Cancel", null);
        // Delete is offered only when an existing entry is being edited.
        if (entry != null) {
            builder.setNeutralButton("Delete", null);
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new PlaylistDialogShowListener(
                alertDialog,
                entry,
                this,
                titleInput,
                pathInput,
                usernameInput,
                passwordInput,
                titleContainer,
                pathContainer,
                userContainer,
                passContainer,
                urlDialog
        ));
        alertDialog.show();
    }

    /**
     * Replaces oldRaw with the newly encoded entry in the set and saves it. Because it is a set,
     * saving an identical entry again leaves a single copy.
     */
    public void savePlaylist(String oldRaw, String title, String url, String username, String password) {
        Context appContext = requireContext().getApplicationContext();
        PlaylistEntry old = PlaylistEntry.parse(oldRaw);
        ValidationUtils repository = this.repository;
        Set<String> current = repository.readPlaylistSet();
        current.remove(oldRaw);
        current.add(ValidationUtils.encodePlaylist(title, url, username, password));
        ((SharedPreferences) repository.preferences).edit()
                .putStringSet("list", current)
                .apply();
        reload();
        // A null old entry (no parseable previous entry) needs no follow-up, since no previous
        // address exists.
        if (old == null) return;
        String oldUrl = old.url == null ? "" : old.url.trim();
        String newUrl = url.trim();
        // The addresses are compared after trimming, so " /a.m3u" and "/a.m3u" count as unchanged.
        if (TextUtils.equals(oldUrl, newUrl)) return;
        try {
            File oldFile = toLocalFile(oldUrl);
            File newFile = toLocalFile(newUrl);
            if (oldFile != null && newFile != null
                    && oldFile.getCanonicalFile().equals(newFile.getCanonicalFile())) {
                return;
            }
        } catch (Exception ignored) {
        }
        // Uses the application context rather than the fragment, because the task may finish after
        // this fragment is gone.
        AppExecutors.background.execute(new PlaylistUpdateTask(this, appContext, old));
    }

    @Override
    public void setSearchQuery(@Nullable String query) {
        // For example, "  News " becomes "news".
        filter = query == null ? "" : query.trim().toLowerCase(Locale.US);
        Fragment nestedFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (container != null && container.getVisibility() == View.VISIBLE && nestedFragment instanceof RefreshListener) {
            ((RefreshListener) nestedFragment).setSearchQuery(filter);
        } else {
            // The playlist list itself is refiltered, using the new filter.
            reload();
        }
    }

    @Override
    public void reload() {
        Fragment nestedFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (container != null && container.getVisibility() == View.VISIBLE && nestedFragment instanceof SearchChangeListener) {
            ((SearchChangeListener) nestedFragment).reload();
            return;
        }
        // Stops any pull-to-refresh spinner, because the list is rebuilt at once.
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        // After onDestroyView the adapter is null, so a late call does nothing.
        if (adapter == null) return;
        items.clear();
        // A missing key reads as an empty set, which gives an empty list.
        Set<String> playlists = ((SharedPreferences) repository.preferences).getStringSet("list", new HashSet<>());
        ArrayList<PlaylistEntry> entries = new ArrayList<>();
        for (String raw : playlists) {
            PlaylistEntry entry = PlaylistEntry.parse(raw);
            // Strings that fail to parse are skipped silently.
            if (entry != null) entries.add(entry);
        }

        Collections.sort(entries, new FilterComparator(17));
        for (PlaylistEntry entry : entries) {
            // Matching is a case-insensitive substring test on the title: filter "spo" keeps
            // "Sports HD".
            if (TextUtils.isEmpty(filter) || entry.title.toLowerCase(Locale.US).contains(filter)) items.add(entry);
        }
        // Compares the adapter's current items with the new list instead of replacing the
        // adapter's data outright.
        ListDiffer.submit(adapter, adapter.items, items, new ItemMatcher(13), new ItemMatcher(14), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass call above.
        if (requestCode != SELECT_PLAYLIST_FILE_REQUEST) return;

        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            Toast.makeText(requireContext(), "No file selected", Toast.LENGTH_SHORT).show();
            return;
        }

        final Uri uri = data.getData();
        final Context appContext = requireContext().getApplicationContext();
        try {
            // Of the granted flags, only read access is made persistable, so the picked document
            // can be read again later. If the provider refuses, the import still goes ahead.
            int takeFlags = data.getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if ((takeFlags & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0) {
                appContext.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } catch (Exception ignored) {
        }

        final ValidationUtils repo = this.repository;
        // The pre-increment gives each import a new, larger id.
        int requestId = ++this.requestCounter;
        AppExecutors.background.execute(new PlaylistImportTask(this, appContext, uri, requestId, repo));
    }

    public boolean handleBack() {
        // Returns false when no nested screen is showing, so the caller can handle back itself.
        if (container == null || container.getVisibility() != View.VISIBLE) return false;
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            ft.commitNow();
        }
        container.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);
        if (getActivity() instanceof ListenerHost) ((ListenerHost) getActivity()).setToolbarTitle("Playlists/IPTV");
        // The container is hidden now, so this reloads the playlist list with the current filter.
        setSearchQuery(filter);
        return true;
    }

    @Override
    public void onDestroyView() {
        // Advances the counter so that an import started before now holds an id that no longer
        // matches.
        ++requestCounter;
        // Detaching the adapter and nulling these fields turns later reload and setSearchQuery
        // calls into no-ops.
        if (recyclerView != null) recyclerView.setAdapter(null);
        refreshLayout = null;
        recyclerView = null;
        addButton = null;
        container = null;
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Prefers the provider's DISPLAY_NAME. Otherwise it uses the last segment of the URI path, so
     * ".../Download/list.m3u" gives "list.m3u"; with no path at all it gives "playlist.m3u".
     */
    public static String queryDisplayName(@NonNull Context context, @NonNull Uri uri) {
        String displayName = "";
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) displayName = cursor.getString(index);
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(displayName)) {
            String path = uri.getPath();
            int index = path == null ? -1 : path.lastIndexOf('/');
            displayName = index >= 0 ? path.substring(index + 1) : "playlist.m3u";
        }
        // Removes any directory parts from the name, so "../x.m3u" becomes "x.m3u".
        return new File(displayName).getName();
    }

    @Nullable
    public static File toLocalFile(@Nullable String raw) {
        String value = raw == null ? "" : raw.trim();
        if (value.startsWith("file://")) {
            String path = Uri.parse(value).getPath();
            return TextUtils.isEmpty(path) ? null : new File(path);
        }
        return value.startsWith(File.separator) ? new File(value) : null;
    }

    public static void deleteLocalFile(@NonNull Context context, @Nullable String raw) {
        try {
            // The path is canonicalised first, so ".." segments and symlinks are resolved before
            // the containment check. Only regular files under the app's internal or external files
            // directory are deleted, and every exception, including a null path, is ignored.
            File file = new File(raw).getCanonicalFile();
            if (file.exists() && file.isFile()
                    && (isInsideDirectory(file, context.getFilesDir())
                    || isInsideDirectory(file, context.getExternalFilesDir(null)))) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean isInsideDirectory(@NonNull File file, @Nullable File directory) throws IOException {
        // The trailing separator stops "/data/files2/x" from matching "/data/files". A null
        // directory, such as missing external storage, gives false.
        return directory != null && file.getPath().startsWith(StringUtils.builderOf(directory.getCanonicalFile().getPath()).append(File.separator).toString());
    }

    public void showXtreamConnectionDialog(String url, StringCallback callback) {
        // same address over plain http, dropping the "https://" prefix
        String httpUrl = "http://" + url.substring(8);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.WelnoroBlueDialogTheme);
        builder.setTitle(R.string.xtream_connection_title);
        builder.setMessage(R.string.xtream_connection_message);

        AlertDialog.Builder prepared = builder;
        // The neutral button passes the http form to the callback and the OK button passes the
        // original url; the 0 and 1 are given to the listeners as they stand.
        XtreamUrlChoiceListener httpChoice = new XtreamUrlChoiceListener(callback, httpUrl, 0);
        prepared.setNeutralButton(R.string.xtream_use_http, httpChoice);
        prepared.setPositiveButton(android.R.string.ok, new XtreamUrlChoiceListener(callback, url, 1))
                .create()
                .show();
    }

    public static String textOf(@Nullable TextInputEditText editText) {
        // Null-safe: a missing field or text gives "", and other text is trimmed.
        return editText == null || editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * height is used as the layout height in pixels as given, while the padding is converted from
     * dp.
     */
    public void addMenuItem(LinearLayout menu, String title, int height, View.OnClickListener listener) {
        TextView item = new TextView(requireContext());
        item.setText(title);
        item.setTextColor(requireContext().getColor(R.color.white));
        item.setTextSize(18);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(dpToPx(26), 0, dpToPx(18), 0);
        item.setSingleLine(true);
        item.setOnClickListener(listener);
        menu.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel: 26dp at density 2.75 gives 71.5 + 0.5, which truncates to
        // 72.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
