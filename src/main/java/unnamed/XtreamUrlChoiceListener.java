/*
 * A button of the Xtream connection dialog: hands its address to the callback, the http form for
 * kind 0 (neutral button) and the address as entered for kind 1 (OK). StringCallback's single
 * method is the one that receives the chosen address.
 */
package unnamed;

import android.content.DialogInterface;

public final class XtreamUrlChoiceListener implements DialogInterface.OnClickListener {
    public final StringCallback callback;
    public final String url;
    public final int kind;

    public XtreamUrlChoiceListener(StringCallback callback, String url, int kind) {
        this.callback = callback;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onError(url);
    }
}
