/*
 * Row click of the source dialog list: dismisses the dialog and reports the picked row.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public final class LinkItemClickListener implements AdapterView.OnItemClickListener {
    public final Dialog dialog;
    public final int kind;
    public final LinkSelectCallback callback;

    public LinkItemClickListener(Dialog dialog, int kind, LinkSelectCallback callback) {
        this.dialog = dialog;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        if (callback != null) callback.onLinkSelected(position);
    }
}
