/*
 * Builds list rows from a list of titles and a JSONArray of link objects, matched by index. Each
 * row loads a logo from the object's first http URL, using logoFallback otherwise. A quality badge
 * is shown only when its text fully matches LinkLabel.qualityPattern. For links of resolved type
 * "s2", a quality suffix in the title can be split off into the badge.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.welnoro.tv.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LinkListAdapter extends ArrayAdapter {
    public final JSONArray links;
    public final String logoFallback;
    public final String qualityKey;

    public LinkListAdapter(Context context, ArrayList arrayList, JSONArray jSONArray, String str, String str2) {
        super(context, R.layout.item_listview, R.id.list_textview, arrayList);
        this.links = jSONArray;
        this.logoFallback = str;
        this.qualityKey = str2;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The superclass recycles the row and fills list_textview with the item; that text is
        // later replaced by the label title.
        View view2 = super.getView(i, view, viewGroup);
        // optJSONObject returns null for an index out of range or a non-object entry, so the row
        // then uses the logo fallback and an empty badge.
        JSONObject jSONObjectOptJSONObject = this.links == null ? null : this.links.optJSONObject(i);
        ImageLoader.load((ImageView) view2.findViewById(R.id.link_row_logo), MiscHelpers.firstHttpUrl(jSONObjectOptJSONObject, "logo", "image", "icon", "eventLogo"), this.logoFallback);
        TextView textView = (TextView) view2.findViewById(R.id.link_quality_badge);
        // Null means the field is missing or JSON null. This differs from an empty or invalid
        // string, which blocks the badge fallback for non-"s2" links.
        String quality = (jSONObjectOptJSONObject != null && !jSONObjectOptJSONObject.isNull("quality")) ? jSONObjectOptJSONObject.optString("quality", "") : null;
        String item = (String) getItem(i);
        String badge = (jSONObjectOptJSONObject != null && !jSONObjectOptJSONObject.isNull("badge")) ? jSONObjectOptJSONObject.optString("badge", "") : null;
        boolean isSecondary = "s2".equals(SourceConfig.resolveItemMode(this.qualityKey, jSONObjectOptJSONObject));
        // Trimmed and upper-cased, so " hd " becomes "HD" and is kept only if the pattern matches
        // the whole text.
        String badgeText = quality == null ? "" : quality.trim().toUpperCase(Locale.US);
        Pattern qualityPattern = LinkLabel.qualityPattern;
        if (!qualityPattern.matcher(badgeText).matches()) {
            badgeText = "";
        }
        // Fall back to the "badge" field when no usable quality was given
        if (badgeText.isEmpty() && (isSecondary || quality == null)) {
            String fallback = badge == null ? "" : badge.trim().toUpperCase(Locale.US);
            badgeText = qualityPattern.matcher(fallback).matches() ? fallback : "";
        }
        LinkLabel linkLabel = null;
        if (isSecondary) {
            // Split a quality suffix off the title when it agrees with the badge
            Matcher matcher = LinkLabel.titleQualityPattern.matcher(item);
            // A title that is only a suffix keeps its full text, because group 1 must be
            // non-blank.
            if (matcher.matches() && !matcher.group(1).trim().isEmpty()) {
                String suffix = matcher.group(2).toUpperCase(Locale.US);
                // A suffix that disagrees with a non-empty badge is not split off; the whole title
                // is shown with that badge instead.
                if (badgeText.isEmpty() || badgeText.equals(suffix)) {
                    linkLabel = new LinkLabel(matcher.group(1).trim(), suffix);
                }
            }
        }
        if (linkLabel == null) {
            linkLabel = new LinkLabel(item, badgeText);
        }
        ((TextView) view2.findViewById(R.id.list_textview)).setText(linkLabel.title);
        textView.setText(linkLabel.badge);
        // 8 is View.GONE and 0 is View.VISIBLE, so an empty badge takes no space in the row.
        textView.setVisibility(linkLabel.badge.isEmpty() ? 8 : 0);
        return view2;
    }
}
