/*
 * Row click of the related popup (kind 1): closes the popup and plays the picked channel or event
 * through the fragment the rows came from.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import org.json.JSONObject;

public final class RelatedItemClickListener implements AdapterView.OnItemClickListener {
    public final RelatedPopupController controller;
    public final int kind;
    public final RelatedContent content;

    public RelatedItemClickListener(RelatedPopupController controller, int kind, RelatedContent content) {
        this.controller = controller;
        this.kind = kind;
        this.content = content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (content == null || content.res == null || position >= content.items.size()) return;
        JSONObject item = (JSONObject) content.items.get(position);
        ((PopupWindow) controller.popupWindow).dismiss();
        if (content.channels) content.res.playRelated(item);
        else content.res.playEvent(item);
    }
}
