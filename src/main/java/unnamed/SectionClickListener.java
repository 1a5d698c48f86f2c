/*
 * Item click listener of a channel list's section picker dialog: position 0 is ALL, position i is
 * the section options[i]. The picked section becomes the fragment's section, the tabs are rebuilt so
 * the matching tab shows selected, the list is filtered again and the dialog closes.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public final class SectionClickListener implements AdapterView.OnItemClickListener {
    public final ChannelListFragment fragment;
    public final Dialog dialog;
    public final ArrayList<String> options;

    public SectionClickListener(ChannelListFragment fragment, Dialog dialog, ArrayList<String> options) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.section = position <= 0 || position >= options.size() ? "" : options.get(position);
        fragment.rebuildTabs();
        fragment.applyFilters(true);
        dialog.dismiss();
    }
}
