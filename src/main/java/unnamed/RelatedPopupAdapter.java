/*
 * Rows of the related popup: the controller's current items, each shown by its channel name or
 * event title.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

/**
 * Fills the related popup's list from the controller's items, which are read again on every
 * getCount, getItem and getView call rather than copied. Row ids are simply positions. getView
 * reuses a recycled row or inflates the platform's one-line item layout. It then sets the row's
 * text to the channel name when the controller's firstItem flag is set, and otherwise to the event
 * title, so every item must be a JSONObject.
 */
public final class RelatedPopupAdapter extends BaseAdapter {
    public final RelatedPopupController controller;

    public RelatedPopupAdapter(RelatedPopupController controller) {
        this.controller = controller;
    }

    @Override
    public int getCount() {
        return ((List) controller.items).size();
    }

    @Override
    public Object getItem(int position) {
        return ((List) controller.items).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        JSONObject item = (JSONObject) getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(controller.firstItem
                ? NavigationMenuAdapter.channelName(item) : EventsFragment.eventTitle(item));
        return row;
    }
}
